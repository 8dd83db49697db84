/*
 * Callbacks the presenter uses to drive the list screen. They cover the loading, empty and failure
 * states of the first load, replacing or appending items, ending the load-more and refresh
 * indicators, and removing a deleted row.
 */
package com.yr.discovermodule.discover.child.userdynamic2;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.GetUserDynamicDataRespBean.UserDynamicData;

import java.util.ArrayList;

public interface DynamicListView extends IView {
    //显示没有更多的数据
    void showLoadMoreEnd();

    //显示空数据页面
    void showDataEmpty();

    //隐藏加载对话框
    void hideInitLoadingView();

    /**
     * Replaces every shown item; init and refresh call it with page 1.
     */
    void showList(ArrayList<UserDynamicData> lists);

    /**
     * title is the text shown on the failure view, which offers a retry.
     */
    void showInitFailedView(String title);

    void showLoadMoreFailed();

    void showLoadMoreComplete();

    void finishRefresh();

    void showInitLoadingView();

    void removeItem(int pos);

    //通过上拉加载更多的数据 UserDynamicData
    void showByAddMoreList(ArrayList<UserDynamicData> lists);
}
