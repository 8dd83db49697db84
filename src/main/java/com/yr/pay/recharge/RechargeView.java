/*
 * Callbacks through which the recharge presenter hands loaded recharge info and a created payment
 * order to the screen.
 */
package com.yr.pay.recharge;

import com.yr.base.mvp.IView;
import com.yr.pay.bean.GetRechargeInfoRespBean;
import com.yr.pay.bean.PayInfoResp;

public interface RechargeView extends IView {
    void showRechargeInfo(GetRechargeInfoRespBean list);

    void showPayInfo(PayInfoResp result);

}
