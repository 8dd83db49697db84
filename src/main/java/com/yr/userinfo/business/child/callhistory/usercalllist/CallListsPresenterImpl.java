/*
 * Loads the user call list page by page from UserApi.getCallLists and passes each result to the
 * view. init resets paging, shows the full-screen loader and fetches page 1. refreshData fetches
 * page 1 for pull-to-refresh, and getMoreData fetches the following page for the load-more footer.
 * All three share one page counter: init resets it right away, a refresh resets it only when the
 * request succeeds, and load-more raises it before the call and lowers it again if the call fails.
 * An empty first page shows the empty state, and an empty later page ends load-more.
 */
package com.yr.userinfo.business.child.callhistory.usercalllist;

import android.content.Context;

import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallListsPresenterImpl extends BasePresenter<CallListsView> implements CallListsPresenter {
    /**
     * Holds the last page number requested. It starts at 1 to match the page init loads.
     */
    private int page = 1;

    public CallListsPresenterImpl(Context context, CallListsView view) {
        super(context, view);
    }

    @Override
    public void init() {
        page = 1;
        mView.showInitLoadingView();
        UserApi.getCallLists(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView){

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                // Errors only hide the initial loading view. The list and page counter stay
                // unchanged.
                mView.hideInitLoadingView();
            }

            @Override
            public void handleResult(List<GetCallListsItemResp.CallListsItem> callListsItems) {
                mView.hideInitLoadingView();
                // A null list is handled the same as an empty one and shows the empty state.
                if (callListsItems != null && !callListsItems.isEmpty()) {
                    mView.showData(callListsItems);
                }else {
                    mView.showDataEmpty();
                }
            }
        });
    }

    @Override
    public void refreshData() {
        // This always asks for page 1, but the counter is reset only in handleResult. If pages 1
        // and 2 have loaded and the refresh fails, the counter stays at 2, so the next load-more
        // requests page 3.
        UserApi.getCallLists(1).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView){

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                mView.hideLoadingView();
                mView.finishRefresh();
            }

            @Override
            public void handleResult(List<GetCallListsItemResp.CallListsItem> callListsItems) {
                // Resetting the counter only here means the next load-more, after a successful
                // refresh, asks for page 2.
                page = 1;
                mView.finishRefresh();
                if (callListsItems != null && !callListsItems.isEmpty()) {
                    mView.showData(callListsItems);
                }else {
                    mView.showDataEmpty();
                }
            }
        });
    }

    @Override
    public void getMoreData() {
        // Raised first so the request below uses the next page number.
        page++;
        UserApi.getCallLists(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView){

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                // Undoes the increment so the same page is requested on retry. For example, with
                // page 2 loaded the call asks for 3, a failure sets the counter back to 2, and the
                // next try asks for 3 again.
                page--;
                mView.hideLoadingView();
                mView.showLoadMoreFailed();
            }

            @Override
            public void handleResult(List<GetCallListsItemResp.CallListsItem> callListsItems) {
                mView.finishRefresh();
                // Rows arrive only with a non-empty page, which also releases the footer for
                // further requests. A null or empty page calls loadMoreEnd, and the adapter then
                // stops asking for more.
                if (callListsItems != null && !callListsItems.isEmpty()) {
                    mView.showLoadMoreComplete();
                    mView.appendData(callListsItems);
                }else {
                    mView.showLoadMoreEnd();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}
