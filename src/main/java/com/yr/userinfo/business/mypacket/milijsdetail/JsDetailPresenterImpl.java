/*
 * Fetches settlement details for one tab and month through UserApi.getJsDetail and feeds them to
 * JsDetailView. loadData records the tab and shows the full loading view, and refreshData reuses
 * that tab for pull-to-refresh; both go through subscribe, which keeps at most one request alive.
 * The month starts as the current one and is replaced by each LevelInfo event posted on EventBus,
 * which also refreshes this tab when the event's level matches it.
 */
package com.yr.userinfo.business.mypacket.milijsdetail;

import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.userinfo.api.UserApi;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.model.LevelInfo;
import com.yr.userinfo.bean.MiLiJSDetailBean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import io.reactivex.disposables.Disposable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class JsDetailPresenterImpl extends BasePresenter<JsDetailView> implements JsDetailPresenter {

    private EntranceType tabType;
    private Disposable disposable;

    /**
     * Month in year-month form, sent with every request.
     */
    private String currentMonth;

    public JsDetailPresenterImpl(Context mContext, JsDetailView mView) {
        super(mContext, mView);
        currentMonth = new SimpleDateFormat("yyyy-MM").format(new Date(System.currentTimeMillis()));
        // Registered here and unregistered in onDestroy; the pair must stay matched or events keep
        // reaching a destroyed presenter.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(LevelInfo levelInfo) {
        // The month is updated for every event, so other tabs use it on their next request even
        // though only the matching tab refreshes now.
        currentMonth = levelInfo.getName();

        if (tabType == levelInfo.getLevel()) {
            mView.showRefreshing();
            refreshData();
        }

    }

    @Override
    public void refreshData() {
        subscribe(new ResultObserver<MiLiJSDetailBean>(mView) {
            @Override
            public void handleResult(MiLiJSDetailBean resp) {
                mView.finishRefresh();
                // Because subscribe cancels any pending first load, this response may be the first
                // the screen gets, so the initial loading view is hidden here too.
                mView.hideInitLoadingView();

                ArrayList<MiLiJSDetailBean.ListBean> list = resp.getList();
                if (list != null && !list.isEmpty()) {
                    mView.showList(list);
                } else {
                    mView.showDataEmpty();
                }
            }

            @Override
            public void handleException(Throwable e, String code, String msg) {
                // A failed refresh only stops the header and keeps the rows already shown; the two
                // overrides below keep both kinds of error silent.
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
    public void loadData(EntranceType tabType) {
        this.tabType = tabType;
        mView.showInitLoadingView();
        subscribe(new ResultObserver<MiLiJSDetailBean>(mView) {
            @Override
            public void handleResult(MiLiJSDetailBean resp) {
                mView.hideInitLoadingView();

                ArrayList<MiLiJSDetailBean.ListBean> list = resp.getList();
                if (list != null && !list.isEmpty()) {
                    mView.showList(list);
                } else {
                    mView.showDataEmpty();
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

    private void subscribe(ResultObserver<MiLiJSDetailBean> observer) {
        // Cancel a still running request before starting a new one
        if (disposable != null && !disposable.isDisposed()) {
            // Disposing keeps the stale response from reaching its handlers, so an older answer
            // cannot overwrite a newer one.
            disposable.dispose();
        }

        UserApi.getJsDetail(tabType, currentMonth).map(RespTransformers.dataCheck())
                .subscribeWith(observer);
        // subscribeWith returns the observer itself, so the observer is the handle to dispose on
        // the next call.
        this.disposable = (Disposable) observer;
    }
}
