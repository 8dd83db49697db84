/*
 * Loads pages of income detail for one tab and month through UserApi and drives the view through
 * IncomeDetailView callbacks. loadTab sets the tab and starts at page 1, refreshData reloads page
 * 1, and getMoreData asks for the following page. All three go through requestData, which reads
 * the shared tab, month and page and tracks the current request. Month changes arrive as LevelInfo
 * events on the default EventBus, which is registered in the constructor and unregistered in
 * onDestroy.
 */
package com.yr.userinfo.business.mypacket.income.detail;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.bean.MiLiIncomeDetailBean;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.model.LevelInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class IncomeDetailPresenterImpl extends BasePresenter<IncomeDetailView> implements IncomeDetailPresenter {

    private EntranceType tabType;
    private Disposable disposable;
    /**
     * One-based number of the last requested page. A failed load-more or refresh puts it back to
     * its earlier value.
     */
    private int page = 1;
    /**
     * Starts as the current month in year-month form and is replaced by the name of each LevelInfo
     * event.
     */
    private String month = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));

    public IncomeDetailPresenterImpl(Context context, IncomeDetailView mView) {
        super(context, mView);
        EventBus.getDefault().register(this);
    }

    @Override
    public void getMoreData() {
        // The page advances before the request so requestData sends the next one. After page 2,
        // page 3 is requested, and on failure page drops back to 2 so the next attempt retries
        // page 3.
        page++;
        requestData(new ResultObserver<MiLiIncomeDetailBean>(mView) {
            @Override
            public void handleResult(MiLiIncomeDetailBean bean) {
                // Load-more is marked complete first, and an empty page then turns it into the end
                // state instead of appending rows.
                mView.showLoadMoreComplete();
                ArrayList<MiLiIncomeDetailBean.ListBean> list = bean.getList();
                if (list == null || list.isEmpty()) {
                    mView.showLoadMoreEnd();
                } else {
                    mView.showByAddMoreList(list);
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                page--;
                mView.showLoadMoreFailed();
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    // Month selection changed; reload only when the event targets this tab
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LevelInfo levelInfo) {
        // The month is stored even when the event belongs to another tab, so that tab's next
        // request uses it. Only the matching tab reloads now.
        month = levelInfo.getName();
        if (tabType == levelInfo.getLevel()) {
            mView.showRefreshing();
            refreshData();
        }
    }

    @Override
    public void refreshData() {
        // With page 4 loaded, a failed refresh restores page to 4, so load-more continues with
        // page 5.
        final int shownPage = page;
        page = 1;
        requestData(new ResultObserver<MiLiIncomeDetailBean>(mView) {
            @Override
            public void handleResult(MiLiIncomeDetailBean bean) {
                mView.finishRefresh();
                mView.hideInitLoadingView();
                ArrayList<MiLiIncomeDetailBean.ListBean> list = bean.getList();
                if (list == null || list.isEmpty()) {
                    mView.showDataEmpty();
                } else {
                    mView.showList(list);
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // A failed refresh keeps the rows already shown, and their page, and only stops
                // the header. Toasts are off for this request.
                page = shownPage;
                mView.finishRefresh();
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
    public void loadTab(EntranceType tabType) {
        this.tabType = tabType;
        // A new tab always starts from page 1, and the overlay stays up until the first result or
        // failure arrives.
        page = 1;
        mView.showInitLoadingView();
        requestData(new ResultObserver<MiLiIncomeDetailBean>(mView) {
            @Override
            public void handleResult(MiLiIncomeDetailBean bean) {
                mView.hideInitLoadingView();
                ArrayList<MiLiIncomeDetailBean.ListBean> list = bean.getList();
                if (list == null || list.isEmpty()) {
                    mView.showDataEmpty();
                } else {
                    mView.showList(list);
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                mView.showInitFailedView(msg);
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

    // Cancels any request still in flight before starting a new one
    private void requestData(ResultObserver<MiLiIncomeDetailBean> observer) {
        // Disposing the previous observer drops its result, so an earlier, slower request cannot
        // overwrite a newer load. A refresh started during a load-more, for example, cancels the
        // load-more.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        UserApi.getIncomeDetail(tabType, month, page)
                .map(RespTransformers.dataCheck())
                .subscribe(observer);
        this.disposable = (Disposable) observer;
    }
}
