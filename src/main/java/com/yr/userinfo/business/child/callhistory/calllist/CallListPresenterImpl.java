/*
 * Loads the paged call list from UserApi.getCallLists and drives CallListView from each result.
 * The three loaders share the page field. init resets it to 1 and shows the full-screen loader,
 * getMoreData advances it by one, and refreshData requests page 1 and resets the counter only on
 * success. Each response passes through RespTransformers.dataCheck before ResultObserver
 * dispatches it to handleResult or handleException.
 */
package com.yr.userinfo.business.child.callhistory.calllist;

import android.content.Context;

import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.base.mvp.BasePresenter;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.GetCallListsItemResp;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CallListPresenterImpl extends BasePresenter<CallListView> implements CallListPresenter {

    // Page index of the call list, starting at 1
    private int page = 1;

    public CallListPresenterImpl(Context context, CallListView callListView) {
        super(context, callListView);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request so the page sent is the one after the last loaded page;
        // for example, after pages 1 and 2 this asks for 3.
        page++;
        UserApi.getCallLists(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView) {
                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        // Rolled back on failure so the next load-more retries the same page. If
                        // page 3 fails, page returns to 2 and the next scroll asks for 3 again.
                        page--;
                        mView.hideLoadingView();
                        mView.showLoadMoreFailed();
                    }

                    @Override
                    public void handleResult(List<GetCallListsItemResp.CallListsItem> respData) {
                        mView.finishRefresh();
                        // A null or empty page here means there is nothing after the last one, so
                        // load-more is stopped instead of showing the empty view.
                        if (respData == null || respData.isEmpty()) {
                            mView.showLoadMoreEnd();
                        } else {
                            mView.showLoadMoreComplete();
                            mView.appendData(respData);
                        }
                    }
                });
    }

    @Override
    public void init() {
        // Reset so a repeated init starts paging from the first page again.
        page = 1;
        mView.showInitLoadingView();
        UserApi.getCallLists(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView) {
                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        // On failure the full-screen loader is hidden and no empty view is shown.
                        mView.hideLoadingView();
                        mView.hideInitLoadingView();
                    }

                    @Override
                    public void handleResult(List<GetCallListsItemResp.CallListsItem> respData) {
                        mView.hideInitLoadingView();
                        if (respData == null || respData.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showData(respData);
                        }
                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void refreshData() {
        // The counter is not changed before the request, so a failed refresh lets load-more
        // continue from where it was.
        UserApi.getCallLists(1)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<List<GetCallListsItemResp.CallListsItem>>(mView) {
                    @Override
                    public void handleException(Throwable t, String errorCode, String msg) {
                        mView.hideLoadingView();
                        mView.finishRefresh();
                    }

                    @Override
                    public void handleResult(List<GetCallListsItemResp.CallListsItem> respData) {
                        // Set only after page 1 arrives, so the next load-more asks for page 2.
                        page = 1;
                        mView.finishRefresh();
                        if (respData == null || respData.isEmpty()) {
                            mView.showDataEmpty();
                        } else {
                            mView.showData(respData);
                        }
                    }
                });
    }

}
