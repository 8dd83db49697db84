/*
 * Callbacks the presenter drives: the loading, failed and empty states, replacing rows on first
 * load or refresh, appending on load-more, and ending the load-more or refresh indicators.
 */
package com.yr.makefriend.home.newuser;

import com.yr.base.mvp.IView;
import com.yr.makefriend.home.item.UserItemData2;

import java.util.ArrayList;

public interface UserListView extends IView {

    void showInitLoadingView();

    void hideInitLoadingView();

    void showList(ArrayList<UserItemData2> lists);

    void showInitFailedView(String err);

    void showByAddMoreList(ArrayList<UserItemData2> lists);

    void showLoadMoreComplete();

    void showLoadMoreEnd();

    void showLoadMoreFailed();

    void showDataEmpty();

    void finishRefresh();

}
