/*
 * Screen callbacks that receive loaded VIP package data and a created payment order's details.
 */
package com.yr.pay.bevip;

import com.yr.base.mvp.IView;
import com.yr.pay.bean.GetVipDataRespBean;
import com.yr.pay.bean.PayInfoResp;

public interface VipDataView extends IView {
    void showVipData(GetVipDataRespBean vipData);
    void showPayInfo(PayInfoResp payData);
}
