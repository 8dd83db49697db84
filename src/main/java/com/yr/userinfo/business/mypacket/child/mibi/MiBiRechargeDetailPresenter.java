/*
 * Actions the recharge-detail screen asks of its presenter: first load, pull-to-refresh and next
 * page.
 */
package com.yr.userinfo.business.mypacket.child.mibi;

import com.yr.base.mvp.IPresenter;

public interface MiBiRechargeDetailPresenter extends IPresenter {
    void refreshData();

    void getMoreData();

    void init();
}
