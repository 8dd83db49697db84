/*
 * Callbacks the presenter uses to drive the recharge-detail screen: loading and empty states, the
 * end of pull-to-refresh, full-list replacement, page appends and load-more footer states.
 */
package com.yr.userinfo.business.mypacket.child.mibi;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.AccountData;

import java.util.ArrayList;

public interface MiBiRechargeDetailView extends IView {
    void finishRefresh();

    void hideInitLoadingView();

    void showLoadMoreComplete();

    void showLoadMoreEnd();

    void showLoadMoreFailed();


    void showByAddMoreList(ArrayList<AccountData> list);

    void showDataEmpty();

    void showInitLoadingView();

    void showList(ArrayList<AccountData> list);
}
