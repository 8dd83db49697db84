/*
 * Drives the VIP purchase screen: it fetches package data and creates payment orders through
 * PaymentApi, and passes each response through a data check before handing it to the view. Each
 * request shows the loading view first and hides it on both success and failure. Subscriptions go
 * through ResultObserver with the presenter's shared composite disposable.
 */
package com.yr.pay.bevip;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.api.PaymentApi;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;
import com.yr.tool.ToastUtil;

public class VipPresenter extends BasePresenter<VipDataView> implements VipView {

    public VipPresenter(Context context, VipDataView baseView) {
        super(context, baseView);
    }

    @SuppressLint("CheckResult")
    public void loadVipPackages() {
        mView.showLoadingView();
        // dataCheck maps the raw reply before the observer sees it. Failures reach
        // handleException, which here only hides the loading view.
        PaymentApi.getVipData()
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<GetVipDataRespBean>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(GetVipDataRespBean vipData) {
                        mView.hideLoadingView();
                        mView.showVipData(vipData);
                    }

                    @Override
                    public void handleException(Throwable throwable, String s, String s1) {
                        mView.hideLoadingView();
                    }
                });
    }

    /**
     * All arguments are forwarded unchanged and in the same order to PaymentApi.createPayOrder.
     */
    @SuppressLint("CheckResult")
    public void createPayOrder(final String productId, int coinType, final String payType, final String actId, final String productType, final String g_id, final String game_data) {
        mView.showLoadingView();
        PaymentApi.createPayOrder(productId, coinType, payType, actId, productType, g_id, game_data)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<PayInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(PayInfoResp payData) {
                        mView.hideLoadingView();
                        // A reply without info is not passed to the view; a toast asks the user to
                        // contact support instead.
                        if (payData.getInfo() == null) {
                            ToastUtil.show(mContext, "支付配置错误，请联系客服");
                        } else {
                            mView.showPayInfo(payData);
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String s, String s1) {
                        mView.hideLoadingView();
                    }
                });
    }

}
