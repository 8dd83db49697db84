/*
 * Implements the recharge presenter by calling PaymentApi and reporting to the RechargeView held
 * by BasePresenter. Each call first shows the loading view and passes the response through
 * RespTransformers.dataCheck(). It then subscribes with a ResultObserver that is given mView and
 * mCompositeDisposable. Success and failure both hide the loading view, and only success passes
 * data on to the view.
 */
package com.yr.pay.recharge;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.PayInfoResp;

public class RechargePresenterImpl extends BasePresenter<RechargeView> implements  RechargePresenter{

    public RechargePresenterImpl(Context context, RechargeView view) {
        super(context, view);
    }

    /**
     * This suppresses Lint's warning about the discarded return value of subscribe.
     */
    @SuppressLint("CheckResult")
    @Override
    public void submitPay(String productId, int payment_source_id, String payment_mehtods, String return_urls, String notify_urls, String apple_transactio_id, String appleKey) {
        mView.showLoadingView();
        // All seven arguments are passed to createPayOrder unchanged and in the same order.
        PaymentApi.createPayOrder(productId, payment_source_id, payment_mehtods,return_urls,notify_urls, apple_transactio_id, appleKey)
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<PayInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(PayInfoResp result) {
                        mView.hideLoadingView();
                         mView.showPayInfo(result);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // On failure this method does nothing beyond leaving the loading state,
                        // and showPayInfo is not called.
                        mView.hideLoadingView();
                   }
                });

    }

    @SuppressLint("CheckResult")
    @Override
    public void loadRechargeInfo() {
        mView.showLoadingView();
        PaymentApi.getRechargeInfo()
                .map(RespTransformers.dataCheck())
                .subscribe(new ResultObserver<GetRechargeInfoRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetRechargeInfoRespBean result) {
                        mView.hideLoadingView();
                        mView.showRechargeInfo(result);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String message) {
                        // A failed load leaves the screen without recharge info, because
                        // showRechargeInfo runs only in handleResult.
                        mView.hideLoadingView();
                    }
                });

    }

}
