/*
 * Loads pages of live rooms for one tab and pushes the results into a LiveListView. pageNum is the
 * only shared state: loadFirstPage and a successful refreshList set it to 1, while loadMore
 * advances it before requesting and rolls it back on failure. Every request passes through
 * RespTransformers.businessCheck before reaching a BaseObserver whose handleResult and
 * handleException drive the view.
 */
package com.yr.livemodule.live.list;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.livemodule.api.LiveRequests;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;

import java.util.ArrayList;
import java.util.List;

public class LiveListPresenterImpl extends BasePresenter<LiveListView> implements LiveListPresenter {
    /**
     * Last page requested or loaded; 0 until the first load sets it.
     */
    private long pageNum;

    public LiveListPresenterImpl(Context context, LiveListView view) {
        super(context, view);
    }

    @Override
    public void loadFirstPage(String parentId) {
        // Reset before the request, so a retry after a failure asks for page 1 again.
        pageNum = 1;
        mView.showInitLoadingView();
        LiveRequests.fetchDataList(pageNum,parentId)
                .map(RespTransformers.businessCheck())
                .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
                    @Override
                    public void handleResult(GetLiveRoomInfoRespBean data) {
                        mView.finishRefresh();
                        mView.hideInitLoadingView();
                        List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = data.getData();
                        // The cast needs getData to return an ArrayList or null at runtime; an
                        // empty or null list still reaches showList before the empty view is
                        // shown.
                        mView.showList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
                        if (list == null || list.isEmpty()) {
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        mView.showInitFailedView(msg);
                    }

                    // Both toast hooks return false here; the failure message reaches the user
                    // through showInitFailedView.
                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    @Override
    public void refreshList(String parentId) {
        // Requests page 1 without touching pageNum, which is reset only once the refresh succeeds.
        LiveRequests.fetchDataList(1,parentId)
                .map(RespTransformers.businessCheck())
                .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
                    @Override
                    public void handleResult(GetLiveRoomInfoRespBean data) {
                        pageNum = 1;
                        mView.finishRefresh();
                        List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = data.getData();
                        mView.showList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
                        // A non-empty refresh also hides the loading view, clearing an empty or
                        // failed state shown earlier.
                        if (list == null || list.isEmpty()) {
                            mView.showDataEmpty();
                        }else {
                            mView.hideInitLoadingView();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        // A failed refresh only stops the indicator. The current rows stay, and so
                        // does pageNum, so load-more continues after them.
                        mView.finishRefresh();
                    }
                });
    }

    @Override
    public void loadMore(String parentId) {
        // Incremented before the request so it names the next page; after the first page pageNum
        // goes from 1 to 2 and page 2 is fetched.
        pageNum++;
        LiveRequests.fetchDataList(pageNum,parentId)
                .map(RespTransformers.businessCheck())
                .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
                    @Override
                    public void handleResult(GetLiveRoomInfoRespBean data) {
                        mView.finishRefresh();
                        List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = data.getData();
                        // A non-empty page is appended after load-more is marked complete; an
                        // empty or null page ends load-more and leaves pageNum at the page that
                        // came back empty.
                        if (list != null && !list.isEmpty()) {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errorCode, String msg) {
                        mView.showLoadMoreFailed();
                        // Rolled back so the next attempt asks for the same page: page 2 fails,
                        // pageNum returns to 1, and the retry fetches page 2 again.
                        pageNum--;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }
}
