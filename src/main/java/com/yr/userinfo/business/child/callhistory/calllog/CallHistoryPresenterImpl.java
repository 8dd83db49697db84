/*
 * Drives paged loading of the call log from UserApi.getCallListsByPage and reports each outcome to
 * the view. init shows the full-screen loader and fetches the first page, refreshData fetches page
 * 1 again for pull-to-refresh, and getMoreData fetches the next page for the load-more footer. All
 * three share the page counter: init resets it at once, refresh resets it only on success, and
 * load-more moves it forward before the request and back on failure. A null or empty first page
 * shows the empty state, while an empty later page ends load-more.
 */
package com.yr.userinfo.business.child.callhistory.calllog;

import android.content.Context;

import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Loads the call log from getCallListsByPage. page holds the current page and starts at 1.
 */
public class CallHistoryPresenterImpl extends BasePresenter<CallHistoryView> implements CallHistoryPresenter {
    private int page = 1;

    public CallHistoryPresenterImpl(Context context, CallHistoryView view) {
        super(context, view);
    }

    @Override
    public void init() {
        // Resetting the counter here means a second call to init starts paging over from the first
        // page.
        page = 1;
        mView.showInitLoadingView();
        UserApi.getCallListsByPage(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView){

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                // A failure only hides the loader, so rows already shown and the page counter are
                // left as they were.
                mView.hideInitLoadingView();
            }

            @Override
            public void handleResult(List<GetCallListsItemResp.CallListsItem> callListsItems) {
                mView.hideInitLoadingView();
                // A null list and an empty list both lead to the empty state.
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
        // The page is hard-coded to 1, but the counter is reset only on success. After pages 1 to
        // 3 have loaded, a failed refresh leaves the counter at 3, so the next load-more asks for
        // page 4.
        UserApi.getCallListsByPage(1).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView){

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                mView.hideLoadingView();
                mView.finishRefresh();
            }

            @Override
            public void handleResult(List<GetCallListsItemResp.CallListsItem> callListsItems) {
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
        // The counter moves forward before the request, so the request asks for the new value.
        page++;
        UserApi.getCallListsByPage(page).map(RespTransformers.dataCheck()).subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView){

            @Override
            public void handleException(Throwable e, String errorCode, String errorMessage) {
                // Stepping back means a retry asks for the same page again. With 3 pages loaded
                // the request asks for 4, a failure returns the counter to 3, and the next attempt
                // asks for 4 again.
                page--;
                mView.hideLoadingView();
                mView.showLoadMoreFailed();
            }

            @Override
            public void handleResult(List<GetCallListsItemResp.CallListsItem> callListsItems) {
                mView.finishRefresh();
                // A non-empty page closes the footer's loading state and then appends its rows. A
                // null or empty page marks the end, so the adapter stops asking for more.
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
