/*
 * Fetches pages of recommended users for a pid through FriendRequests.getSimplePositionList and
 * drives AppendUserView. The three methods share pageNo. loadUsers resets it to 1 and shows the
 * full-screen loading state, refreshUsers refetches page 1 while the list stays visible, and
 * loadMoreUsers advances it by one. A null or empty page means "no data" for the first load or a
 * refresh, and "end of list" for a load-more.
 */
package com.yr.makefriend.home.recommend.list.appenduser;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.home.recommend.user.RecommendUser;

import java.util.ArrayList;
import java.util.List;

public class AppendUserPresenterImpl extends BasePresenter<AppendUserView> implements AppendUserPresenter {
    /**
     * The page last requested; it is 0 until loadUsers sets it to 1.
     */
    private long pageNo;

    public AppendUserPresenterImpl(Context context, AppendUserView view) {
        super(context, view);
    }

    @Override
    public void loadUsers(String pid) {
        // Reset before the request, so a retry from the failure view starts again from page 1.
        pageNo = 1;
        mView.showInitLoadingView();
        FriendRequests.getSimplePositionList(pageNo, pid)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean data) {
                        mView.hideInitLoadingView();
                        // The cast to ArrayList needs getLists() to hold an ArrayList at runtime;
                        // any other List class would throw ClassCastException here.
                        List<RecommendUser> lists = (List) data.getLists();
                        if (null == lists || lists.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList<RecommendUser>) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // The observer's msg becomes the failure view's text, and that view
                        // retries through loadUsers.
                        mView.showInitFailedView(msg);
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                });
    }

    @Override
    public void refreshUsers(String pid) {
        // Requests page 1 without touching pageNo, which goes back to 1 only on success. After
        // pages 1 to 3, a failed refresh keeps pageNo at 3, so the next load-more asks for page 4.
        FriendRequests.getSimplePositionList(1, pid)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean data) {
                        pageNo = 1;
                        mView.finishRefresh();
                        List<RecommendUser> lists = (List) data.getLists();
                        if (null == lists || lists.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList<RecommendUser>) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Only the indicator stops; the current rows stay and no error view is
                        // shown.
                        mView.finishRefresh();
                    }
                });
    }

    @Override
    public void loadMoreUsers(String pid) {
        // Incremented before the request and undone on failure, so a retry asks for the same page.
        // From 2, a failing call moves it to 3 and back to 2, and the next attempt requests 3
        // again.
        pageNo++;
        FriendRequests.getSimplePositionList(pageNo, pid)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetRecommendUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetRecommendUserListRespBean data) {
                        mView.finishRefresh();
                        List<RecommendUser> lists = (List) data.getLists();
                        if (null == lists || lists.isEmpty()) {
                            // An empty page marks the end, so the adapter stops asking for more.
                            mView.showLoadMoreEnd();
                        } else {
                            // Completes the load-more state, then appends the new rows.
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList<RecommendUser>) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showLoadMoreFailed();
                        pageNo--;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }
                });
    }
}
