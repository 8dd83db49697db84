/*
 * Drives the paged new-user list. init shows a loading state and fetches page 1, refreshData
 * fetches page 1 again for pull-to-refresh, and getMoreData fetches the next page to append. Each
 * request passes through RespTransformers.dataCheck() and reports back to the UserListView through
 * a ResultObserver. The page field links the three calls, so load-more continues from the page the
 * last successful call left.
 */
package com.yr.makefriend.home.newuser;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.GetNewUserListRespBean;

import java.util.ArrayList;
import java.util.List;

public class NewUserListPresenter extends BasePresenter<UserListView> implements UserListPresenter {

    //页面
    private long page;

    public NewUserListPresenter(Context context, UserListView view) {
        super(context, view);
    }

    @Override
    public void init() {
        page = 1;
        mView.showInitLoadingView();
        FriendRequests.getNewUserList(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetNewUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetNewUserListRespBean data) {
                        mView.hideInitLoadingView();
                        List lists = data.getLists();
                        // Null and empty lists both lead to the empty state.
                        if (lists == null || lists.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Shows the message from the failed response. The view attaches a retry
                        // that calls init again.
                        mView.showInitFailedView(msg);
                    }

                    // Both toast hooks answer false for this request. The error is reported
                    // through showInitFailedView instead.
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
        // Reset before the request, whatever its outcome, so the next load-more asks for page 2.
        page = 1;
        FriendRequests.getNewUserList(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetNewUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetNewUserListRespBean data) {
                        // A refresh replaces the whole list through showList rather than appending
                        // to it.
                        mView.finishRefresh();
                        List lists = data.getLists();
                        if (lists == null || lists.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showList((ArrayList) lists);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.finishRefresh();
                    }
                });
    }

    @Override
    public void getMoreData() {
        // Steps forward before the request. For example, after init or a refresh the counter
        // becomes 2.
        page++;
        FriendRequests.getNewUserList(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetNewUserListRespBean>(mView) {
                    @Override
                    public void handleResult(GetNewUserListRespBean data) {
                        mView.finishRefresh();
                        List moreList = data.getLists();
                        // A null or empty page ends load-more. A non-empty page is appended.
                        if (moreList != null && !moreList.isEmpty()) {
                            mView.showLoadMoreComplete();
                            mView.showByAddMoreList((ArrayList) moreList);
                        } else {
                            mView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.showLoadMoreFailed();
                        // Rolls back so a retry requests the same page.
                        page--;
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
