/*
 * Actions the income detail view triggers: the first load of a tab, the next page, and a refresh.
 */
package com.yr.userinfo.business.mypacket.income.detail;

import com.yr.base.mvp.IPresenter;
import com.yr.userinfo.constant.EntranceType;

public interface IncomeDetailPresenter extends IPresenter {

    void loadTab(EntranceType tabType);

    void getMoreData();

    void refreshData();

}
