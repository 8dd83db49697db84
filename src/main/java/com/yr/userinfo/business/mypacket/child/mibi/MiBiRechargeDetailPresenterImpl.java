/*
 * Loads account records page by page through UserApi.getAccountData and pushes the results to
 * MiBiRechargeDetailView. The page field is the only shared state: init and refreshData both fetch
 * page one and set page to 1, while getMoreData advances it one step per request. Each response
 * passes through RespTransformers.dataCheck before the ResultObserver picks handleResult or
 * handleException.
 */
package com.yr.userinfo.business.mypacket.child.mibi;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.AccountData;
import com.yr.userinfo.bean.GetAccountDataResp;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MiBiRechargeDetailPresenterImpl extends BasePresenter<MiBiRechargeDetailView> implements MiBiRechargeDetailPresenter {

    /**
     * Number of the last page shown; it starts at 1, the first page.
     */
    private int page = 1;

    public MiBiRechargeDetailPresenterImpl(Context mContext, MiBiRechargeDetailView mView) {
        super(mContext, mView);
    }

    @Override
    public void getMoreData() {
        // Incremented before the request so it asks for the next page; for example, page 2 is
        // requested when page is 1.
        page++;
        UserApi.getAccountData(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetAccountDataResp>(mView) {
                    @Override
                    public void handleResult(GetAccountDataResp getAccountDataResp) {
                        mView.finishRefresh();
                        List<AccountData> lists = getAccountDataResp.getLists();
                        // A null or empty page counts as the end of the data, so loadMoreEnd stops
                        // further load-more requests.
                        if (lists != null && !lists.isEmpty()) {
                            mView.showLoadMoreComplete();
                            // The cast relies on the returned list object being an ArrayList.
                            mView.showByAddMoreList((ArrayList<AccountData>) lists);
                        }else {
                            mView.showLoadMoreEnd();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errNo, String msg) {
                        mView.hideLoadingView();
                        // Undoes the increment so a retry asks for the same page: page 3 failing
                        // leaves page at 2, and the next try increments it back to 3.
                        page--;
                        mView.showLoadMoreFailed();
                    }
                });
    }

    @Override
    public void init() {
        // Reset so a repeated init starts again from the first page.
        page = 1;
        mView.showInitLoadingView();
        UserApi.getAccountData(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetAccountDataResp>(mView) {
                    @Override
                    public void handleResult(GetAccountDataResp getAccountDataResp) {
                        mView.hideInitLoadingView();
                        List<AccountData> lists = getAccountDataResp.getLists();
                        if (lists != null && !lists.isEmpty()) {
                            mView.showList((ArrayList<AccountData>) lists);
                        }else {
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errNo, String msg) {
                        mView.hideLoadingView();
                        mView.hideInitLoadingView();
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
        // Page one is requested directly; page is set to 1 only on success, so a failed refresh
        // keeps the current position for load-more.
        UserApi.getAccountData(1)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetAccountDataResp>(mView) {
                    @Override
                    public void handleResult(GetAccountDataResp getAccountDataResp) {
                        page = 1;
                        mView.finishRefresh();
                        List<AccountData> lists = getAccountDataResp.getLists();
                        if (lists != null && !lists.isEmpty()) {
                            mView.showList((ArrayList<AccountData>) lists);
                        }else {
                            mView.showDataEmpty();
                        }
                    }

                    @Override
                    public void handleException(Throwable e, String errNo, String msg) {
                        mView.hideLoadingView();
                        mView.finishRefresh();
                    }
                });
    }

}
