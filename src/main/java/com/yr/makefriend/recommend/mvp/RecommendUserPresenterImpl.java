/*
 * Loads recommended users page by page and tells RecommendUserView what to show. init and
 * refreshData first fetch the banner list and pass it to the view when it is non-empty. They then
 * chain the user list request, so a banner failure skips the user list and ends in
 * handleException. pageNo is the shared paging cursor: init sets it to 1, refreshData resets it to
 * 1 only on success, and getMoreData advances it. openAnchorRoom routes to a live room, or to the
 * user's personal center when the status request fails.
 */
package com.yr.makefriend.recommend.mvp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.api.FriendRequests;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class RecommendUserPresenterImpl extends BasePresenter<RecommendUserView> implements RecommendUserPresenter {
    /**
     * Last page requested; it is 1 after init or after a successful refresh.
     */
    private long pageNo;

    public RecommendUserPresenterImpl(Context context, RecommendUserView recommendUserView) {
        super(context, recommendUserView);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request and rolled back on failure, so a retry asks for the same
        // page; e.g. from 2, a failed call leaves it at 2 and the next call asks for 3 again.
        pageNo++;
        FriendRequests.getRecommendUserList(pageNo).map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean respBean) {
                        mView.finishRefresh();
                        List lists = respBean.getLists();
                        // A null or empty page marks the end of paging and adds nothing to the
                        // list.
                        if (lists == null || lists.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable th, String code, String des) {
                        mView.showLoadMoreFailed();
                        pageNo--;
                    }

                    // Both toast hooks return false here, and the failure is reported through
                    // showLoadMoreFailed.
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
    public void init() {
        // Set before the chain starts so the user list request inside flatMap asks for page 1.
        pageNo = 1;
        mView.showInitLoadingView();
        FriendRequests.getRecommendBannerList().map(RespTransformers.dataCheck())
                .flatMap(new Function<GetRecommendBannerListRespBean, ObservableSource<BaseNewRespBean<GetRecommendUserListRespBean>>>() {
                    @Override
                    public ObservableSource<BaseNewRespBean<GetRecommendUserListRespBean>> apply(@NotNull GetRecommendBannerListRespBean bean) throws Exception {
                        List<GetRecommendBannerListRespBean.BannerListsBean> list = bean.getFocus_lists();
                        // A null or empty banner list leaves the banner unchanged, and the user
                        // list is requested either way.
                        if (list != null && !list.isEmpty()) {
                            mView.showBannerList(list);
                        }
                        return FriendRequests.getRecommendUserList(pageNo);
                    }
                }).map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean respBean) {
                        // The loading view is hidden only on success; a failure goes to
                        // showInitFailedView instead.
                        mView.hideInitLoadingView();
                        List lists = respBean.getLists();
                        if (lists == null || lists.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable th, String code, String des) {
                        mView.showInitFailedView(des);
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

    @Override
    public void refreshData() {
        FriendRequests.getRecommendBannerList().map(RespTransformers.dataCheck())
                .flatMap(new Function<GetRecommendBannerListRespBean, ObservableSource<BaseNewRespBean<GetRecommendUserListRespBean>>>() {
                    @Override
                    public ObservableSource<BaseNewRespBean<GetRecommendUserListRespBean>> apply(@NotNull GetRecommendBannerListRespBean bean) throws Exception {
                        List<GetRecommendBannerListRespBean.BannerListsBean> list = bean.getFocus_lists();
                        if (list != null && !list.isEmpty()) {
                            mView.showBannerList(list);
                        }
                        // Refresh always asks for page 1, whatever pageNo holds; pageNo is reset
                        // only once that page arrives.
                        return FriendRequests.getRecommendUserList(1);
                    }
                }).map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean respBean) {
                        pageNo = 1;
                        mView.finishRefresh();
                        List lists = respBean.getLists();
                        if (lists == null || lists.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable th, String code, String des) {
                        // A failed refresh only stops the indicator and keeps the current list and
                        // pageNo; this observer also keeps the default toast hooks.
                        mView.finishRefresh();
                    }
                });

    }

    @Override
    public void openAnchorRoom(final String id) {
        // This is the only request here that gives the observer mCompositeDisposable.
        FriendRequests.getAnchorStatus(id).map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetAnchorStatusRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetAnchorStatusRespBean respBean) {
                        // On success, opens the live room with the anchor's record id, and
                        // setFlags receives a fixed value.
                        RouteRequest request = Router.getInstance().createRequest("friendapp://m.app.example/av_chat/live_room");
                        request.putString("record_id", String.valueOf(respBean.getRecord_id()));
                        request.setFlags(67108864);
                        request.go(mContext);
                    }

                    @Override
                    public void handleException(Throwable th, String code, String des) {
                        // Any failure that reaches handleException opens the personal center for
                        // the same id instead.
                        RouteRequest request = Router.getInstance().createRequest("friendapp://m.app.example/user_info/personal_center");
                        request.putString("uid", id);
                        request.go(mContext);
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
