/*
 * Loads the paged room list from LiveRequests.fetchFollowList and drives FocusListView with the
 * results. init fetches page 1 behind the full-area loader, refreshData refetches page 1 for
 * pull-to-refresh, and getMoreData fetches the next page and appends it. The three share
 * pageIndex, which only init and a successful refresh reset and which getMoreData moves forward
 * and back. Each response passes through RespTransformers.businessCheck before the BaseObserver
 * subclasses see it.
 */
package com.yr.livemodule.livechild.focus;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.BaseObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.livemodule.api.LiveRequests;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;

import java.util.ArrayList;
import java.util.List;

public class FocusListPresenterImpl extends BasePresenter<FocusListView> implements
        FocusListPresenter {

    /**
     * Number of the last page asked for, starting at 1. Example: after pages 1 and 2 it is 2;
     * load-more requests 3, and if that fails it drops back to 2 so the next attempt asks for page
     * 3 again.
     */
    private long pageIndex;

    public FocusListPresenterImpl(Context context, FocusListView view) {
        super(context, view);
    }

    @Override
    public void init() {
        pageIndex = 1;

        mView.showInitLoadingView();
        LiveRequests.fetchFollowList(pageIndex)
            .map(RespTransformers.businessCheck())
            .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
                @Override
                public void handleResult(GetLiveRoomInfoRespBean bean) {
                    mView.hideInitLoadingView();
                    List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = bean.getData();
                    // A missing or empty first page shows the empty state instead of the list.
                    if (list == null || list.isEmpty()) {
                        mView.showDataEmpty();
                        return;
                    }

                    // The cast requires getData to hold an ArrayList at runtime; the same holds in
                    // the other two handlers.
                    mView.showList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
                }

                // Both toast flags are off for this request; the error text goes to
                // showInitFailedView instead.
                @Override
                public boolean isToastBusinessError() {
                    return false;
                }

                @Override
                public boolean isToastCommError() {
                    return false;
                }

                @Override
                public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                    mView.showInitFailedView(errorMsg);
                }
            });
    }

    @Override
    public void refreshData() {
        LiveRequests.fetchFollowList(1)
            .map(RespTransformers.businessCheck())
            .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
                @Override
                public void handleResult(GetLiveRoomInfoRespBean bean) {
                    // pageIndex is reset only on success, so a failed refresh leaves later
                    // load-more calls on the page they had reached.
                    pageIndex = 1;
                    mView.finishRefresh();
                    List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = bean.getData();
                    // showList runs before the empty check, so the rows are replaced by this
                    // response even when it carries no rooms.
                    mView.showList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
                    if (list == null || list.isEmpty()) {
                        mView.showDataEmpty();
                        return;
                    }
                    mView.hideInitLoadingView();
                }

                @Override
                public void handleException(Throwable throwable, String errorCode,
                    String errorMsg) {
                    mView.finishRefresh();
                }
            });
    }

    @Override
    public void getMoreData() {
        pageIndex++;

        LiveRequests.fetchFollowList(pageIndex)
            .map(RespTransformers.businessCheck())
            .subscribe(new BaseObserver<GetLiveRoomInfoRespBean>(mView) {
                @Override
                public void handleResult(GetLiveRoomInfoRespBean bean) {
                    mView.finishRefresh();
                    List<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list = bean.getData();
                    if (list == null || list.isEmpty()) {
                        mView.showLoadMoreEnd();
                        return;
                    }

                    mView.showLoadMoreComplete();

                    mView.showByAddMoreList((ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean>) list);
                }

                @Override
                public boolean isToastBusinessError() {
                    return false;
                }

                @Override
                public boolean isToastCommError() {
                    return false;
                }

                @Override
                public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                    mView.showLoadMoreFailed();
                    pageIndex--;
                }
            });
    }
}
