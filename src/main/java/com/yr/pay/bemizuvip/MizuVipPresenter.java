/*
 * Presenter that fetches package info and creates payment orders through PaymentApi, then hands
 * the results to a MiZuVipView. Each request follows the same path: show loading, call the API,
 * map the response through RespTransformers.dataCheck(), then subscribe with a ResultObserver.
 * That observer is given mView and the shared mCompositeDisposable, and it ends in either
 * handleResult or handleException.
 */
package com.yr.pay.bemizuvip;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.ResultObserver;
import com.yr.base.observer.RespTransformers;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;
import com.yr.tool.ToastUtil;

/**
 * Loads package info and creates payment orders. Each request shows the loading view and hides it
 * again on both success and error.
 */
public class MizuVipPresenter extends BasePresenter<MiZuVipView> implements MiZuVipPresenter {
    public MizuVipPresenter(Context context, MiZuVipView baseView) {
        super(context, baseView);
    }

    /**
     * The value returned by subscribe is ignored, so the lint check-result warning is suppressed;
     * the observer is handed mCompositeDisposable instead.
     */
    @SuppressLint("CheckResult")
    @Override
    public void refreshRiceInfo() {
        mView.showLoadingView();
        PaymentApi.getRiceInfo()
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<RiceInfoBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(RiceInfoBean riceInfoBean) {
                        mView.hideLoadingView();
                        mView.showRiceInfo(riceInfoBean);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        // Only the loading view is hidden; code and msg are not used by this
                        // method.
                        mView.hideLoadingView();
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void requestPay(String channel, int payment_id, String ip, String params, String callback, String title, String platform) {
        mView.showLoadingView();
        // All seven arguments go to createPayOrder unchanged; this method does not check them.
        PaymentApi.createPayOrder(channel, payment_id, ip, params, callback, title, platform)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<PayInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(PayInfoResp payInfoResp) {
                        // Loading is hidden before the null check, so it is dismissed even on the
                        // early return after the toast.
                        mView.hideLoadingView();
                        // A response without info counts as a payment configuration error. A toast
                        // is shown, and handlePayInfo is not called.
                        if (payInfoResp.getInfo() == null) {
                            ToastUtil.show(mContext,"支付配置错误，请联系客服");
                            return;
                        }
                        // The view receives the response only once getInfo() is known to be
                        // non-null.
                        mView.handlePayInfo(payInfoResp);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }
}
