/*
 * Drives the recommended live list: each action sends a recommend-list or anchor-status request,
 * checks the response data, and reports results back to the view. init and refreshData load page 1
 * and replace the list, banner and recommend data, while getMoreData appends the next page. The
 * pageIndex field is shared by all three paging paths, so init must run before getMoreData or the
 * first load-more asks for page 1 again. enterLiveRoom opens the live room when the anchor status
 * request succeeds and the anchor's profile otherwise.
 */
package com.yr.livemodule.ui.home.recommend.list;

import android.content.Context;
import android.content.Intent;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.livemodule.api.LiveRequests;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.ArrayList;
import java.util.List;

public class LiveListPresenterImpl extends BasePresenter<LiveListView> implements LiveListPresenter {

    /**
     * Number of the last page shown; it stays 0 until init sets it to 1.
     */
    private long pageIndex;

    public LiveListPresenterImpl(Context context, LiveListView view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {
        // Advanced before the request so the call asks for the next page, for example 1 becomes 2.
        pageIndex++;
        LiveRequests.fetchRecommendList(pageIndex)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetRecommendListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetRecommendListRespBean GetRecommendListRespBean) {
                        List<GetRecommendListRespBean.LiveInfoBean> list = GetRecommendListRespBean.getList();
                        // A null or empty page means there is nothing more to load, so the list
                        // shows its end state instead of appending.
                        if (list == null || list.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList<GetRecommendListRespBean.LiveInfoBean>) list);
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        mView.showLoadMoreFailed();
                        // Undoes the increment so a retry asks for the same page again rather than
                        // skipping it.
                        pageIndex--;
                    }
                });
    }

    @Override
    public void init() {
        // Resets paging, so a later load-more starts from page 2.
        pageIndex = 1;
        mView.showInitLoadingView();
        LiveRequests.fetchRecommendList(pageIndex)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetRecommendListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetRecommendListRespBean GetRecommendListRespBean) {
                        mView.hideInitLoadingView();
                        List<GetRecommendListRespBean.LiveInfoBean> list = GetRecommendListRespBean.getList();
                        mView.showList((ArrayList<GetRecommendListRespBean.LiveInfoBean>) list);
                        mView.showRecommendInfo(GetRecommendListRespBean);
                        // 轮播图和列表都没有数据，就显示空页面
                        if (GetRecommendListRespBean.getRecommend() == null
                                && GetRecommendListRespBean.getBanner() == null
                                && GetRecommendListRespBean.getList() == null) {
                            // Only null fields count as absent, so a non-null but empty list does
                            // not trigger the empty page.
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        mView.showInitFailedView(errorMsg);
                    }

                    // Both toast kinds are off, so failures reach the user only through
                    // showInitFailedView.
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
    public void refreshData() {
        // Asks for page 1 directly and leaves pageIndex alone until the response succeeds, so a
        // failed refresh keeps load-more paging where it was.
        LiveRequests.fetchRecommendList(1)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetRecommendListRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetRecommendListRespBean GetRecommendListRespBean) {
                        pageIndex = 1;
                        mView.finishRefresh();
                        List<GetRecommendListRespBean.LiveInfoBean> list = GetRecommendListRespBean.getList();
                        mView.showList((ArrayList<GetRecommendListRespBean.LiveInfoBean>) list);
                        mView.showRecommendInfo(GetRecommendListRespBean);
                        if (GetRecommendListRespBean.getRecommend() == null && GetRecommendListRespBean.getBanner() == null && GetRecommendListRespBean.getList() == null) {
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        // On failure only the refresh indicator stops, and the current list and
                        // pageIndex stay unchanged.
                        mView.finishRefresh();
                    }
                });
    }

    @Override
    public void enterLiveRoom(String uid) {
        // The anchor status decides where the tap leads: its record id opens the live room, and
        // any failure opens the anchor's profile instead.
        LiveRequests.fetchAnchorStatus(uid)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetAnchorStatusRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetAnchorStatusRespBean GetAnchorStatusRespBean) {
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/live_room");
                        request.putString("record_id", String.valueOf(GetAnchorStatusRespBean.getRecord_id()));
                        // With CLEAR_TOP, if the live room activity is already in the task, the
                        // activities above it are closed and that one is reused rather than
                        // stacked again.
                        request.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        request.go(mContext);
                    }

                    @Override
                    public void handleException(Throwable throwable, String errorCode, String errorMsg) {
                        //前往主播信息页
                        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/user_info/personal_center");
                        request.putString("uid", uid);
                        request.go(mContext);
                    }

                    // Toasts stay off because a failure is handled by routing to the profile page
                    // rather than shown as an error.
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
