/*
 * Presenter actions for one settlement tab: first load for a given tab, and refresh.
 */
package com.yr.userinfo.business.mypacket.milijsdetail;

import com.yr.base.mvp.IPresenter;
import com.yr.userinfo.constant.EntranceType;

public interface JsDetailPresenter extends IPresenter {
    void loadData(EntranceType tabType);

    void refreshData();
}
