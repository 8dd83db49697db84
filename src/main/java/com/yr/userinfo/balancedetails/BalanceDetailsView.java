/*
 * Callbacks the balance presenter uses to drive the screen: first-load, load-more and refresh
 * states, replacing or appending rows, and the unit name.
 */
package com.yr.userinfo.balancedetails;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.BalancedetailsItem;

import java.util.ArrayList;

public interface BalanceDetailsView extends IView {

    /**
     * 显示第一次加载中的View
     */
    void showInitLoadingView();

    /**
     * 隐藏第一次加载中的View
     */
    void hideInitLoadingView();

    /**
     * 显示加载第一次失败，点击重新加载
     */
    void showInitFailedView(String msg);

    /**
     * No further pages exist.
     */
    void showLoadMoreEnd();

    void showLoadMoreComplete();

    void showLoadMoreFailed();

    /**
     * 第一次加载的数据为空
     */
    void showDataEmpty();

    /**
     * Replaces all shown rows.
     */
    void showList(ArrayList<BalancedetailsItem> list);

    /**
     * Appends one page after the shown rows.
     */
    void showByAddMoreList(ArrayList<BalancedetailsItem> list);

    void finishRefresh();

    void showGoldName(String goldName);

}
