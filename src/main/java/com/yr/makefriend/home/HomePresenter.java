/*
 * Contract the home fragment calls: load the tab setup for showTabs, handle a click on the VIP
 * tip, and record the fragment's hidden state.
 */
package com.yr.makefriend.home;

import com.yr.base.mvp.IPresenter;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;

public interface HomePresenter extends IPresenter {

    void loadTabInfo(TopTabInfoBean topTabInfo, String firstOpenDefaultSubTab, ArrayList<TabInfoAppendBean> appendTabInfo);

    void onMiZuVipClick();

    void setHidden(boolean hidden);
}
