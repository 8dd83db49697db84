/*
 * Declares the two calls the recharge screen makes: start a payment, and reload membership info.
 */
package com.yr.pay.bemizuvip;

import com.yr.base.mvp.IPresenter;

public interface MiZuVipPresenter extends IPresenter {
    void requestPay(String url, int mode, String origin, String origin_id, String rice_Id, String user_id2, String pay_type);

    void refreshRiceInfo();
}
