/*
 * Callbacks the presenter uses to deliver membership info and payment parameters.
 */
package com.yr.pay.bemizuvip;

import com.yr.base.mvp.IView;
import com.yr.pay.bean.PayInfoResp;
import com.yr.pay.bean.RiceInfoBean;

public interface MiZuVipView extends IView {
    void showRiceInfo(RiceInfoBean riceInfo);

    void handlePayInfo(PayInfoResp info);
}
