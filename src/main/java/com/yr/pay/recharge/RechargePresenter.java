/*
 * Declares the recharge screen's two presenter operations, submitting a payment order and loading
 * recharge info.
 */
package com.yr.pay.recharge;

import com.yr.base.mvp.IPresenter;

public interface RechargePresenter extends IPresenter {
    void submitPay(String productId, int payment_source_id, String payment_mehtods, String return_urls, String notify_urls, String apple_transactio_id, String appleKey);

    /**
     *  获取充值信息
     */
    void loadRechargeInfo();
}
