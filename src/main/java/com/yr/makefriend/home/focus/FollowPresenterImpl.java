/*
 * Loads the follow page for a view in three ways. init shows a loading state and fetches the
 * default page, refreshData fetches it again for pull-to-refresh, and getMoreData fetches the next
 * numbered page of dynamic entries to append. Each request maps the response through
 * RespTransformers.dataCheck() before a ResultObserver hands success or failure back to the
 * FocusView. The page counter is the state these methods share: init and a successful refresh set
 * it to 1, and load-more steps it forward, then steps it back if the request fails.
 */
package com.yr.makefriend.home.focus;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.makefriend.api.FriendRequests;
import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.ArrayList;
import java.util.List;

public class FollowPresenterImpl extends BasePresenter<FocusView> implements AttentionView {

    /**
     * Number of the last page loaded. getMoreData asks for the page after it.
     */
    private long page;

    public FollowPresenterImpl(Context context, FocusView view) {
        super(context, view);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request so the call names the next page. For example, after init
        // the counter is 1, so this asks for page 2.
        page++;
        FriendRequests.getFollowPage(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<FollowPageInfo>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(FollowPageInfo data) {
                        // Also ends any pull-to-refresh still showing.
                        mView.finishRefresh();
                        List<GetUserDynamicDataRespBean.UserDynamicData> moreList = data.getDynamic_list();
                        // A null or empty list means there are no more pages, so the footer
                        // switches to its end state instead of appending rows.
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
                        // Undoes the increment so a retry asks for the same page. A failed request
                        // for page 2 puts the counter back to 1, and the next call requests page 2
                        // again.
                        page--;
                    }

                });
    }

    @Override
    public void init() {
        page = 1;
        mView.showInitLoadingView();
        FriendRequests
                .getFollowPageDefault()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<FollowPageInfo>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(FollowPageInfo data) {
                        mView.hideInitLoadingView();
                        List<GetUserDynamicDataRespBean.UserDynamicData> moneyList = data.getDynamic_list();
                        List<LiveInfoBean> rcommDatas = data.getRecommand_list();
                        List<LiveInfoBean> followDatas = data.getFollow_lists();
                        // Shows the empty state only when all three lists are null or empty. For
                        // example, no dynamic entries but one followed live still renders the
                        // page.
                        if ((moneyList == null || moneyList.isEmpty())
                                && ((rcommDatas == null || rcommDatas.isEmpty()))
                                && ((followDatas == null || followDatas.isEmpty()))) {
                            mView.showDataEmpty();
                        } else {
                            mView.showFollowPage(data);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A failed first load shows fixed text, not the server message.
                        mView.showInitFailedView("请求失败");
                    }

                });
    }

    @Override
    public void refreshData() {
        FriendRequests
                .getFollowPageDefault()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<FollowPageInfo>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(FollowPageInfo data) {
                        // Reset only once the refresh succeeds. A failed refresh keeps the old
                        // counter, so the next load-more continues after the rows still shown.
                        page = 1;
                        mView.finishRefresh();
                        mView.hideInitLoadingView();
                        List<GetUserDynamicDataRespBean.UserDynamicData> moneyList = data.getDynamic_list();
                        List<LiveInfoBean> rcommDatas = data.getRecommand_list();
                        List<LiveInfoBean> followDatas = data.getFollow_lists();
                        if ((moneyList == null || moneyList.isEmpty())
                                && ((rcommDatas == null || rcommDatas.isEmpty()))
                                && ((followDatas == null || followDatas.isEmpty()))) {
                            mView.showDataEmpty();
                        } else {
                            mView.showFollowPage(data);
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // A failed refresh only stops the indicator. The rows already shown and
                        // the page counter stay as they were.
                        mView.finishRefresh();
                    }

                });
    }
}
