/*
 * Callbacks through which the presenter switches the income detail screen between its loading
 * overlay, refresh header, full list, appended pages, empty and failure states, and load-more end
 * states.
 */
package com.yr.userinfo.business.mypacket.income.detail;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.MiLiIncomeDetailBean;

import java.util.ArrayList;

public interface IncomeDetailView extends IView {

    void showRefreshing();

    void finishRefresh();

    void hideInitLoadingView();

    void showByAddMoreList(ArrayList<MiLiIncomeDetailBean.ListBean> list);

    void showDataEmpty();

    void showInitFailedView(String err);

    void showInitLoadingView();

    void showList(ArrayList<MiLiIncomeDetailBean.ListBean> list);

    void showLoadMoreComplete();

    void showLoadMoreEnd();

    void showLoadMoreFailed();

}
