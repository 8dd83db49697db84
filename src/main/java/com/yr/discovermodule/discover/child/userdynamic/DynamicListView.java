/*
 * Screen states the feed presenter drives: the first-load loading, empty and failure views, the
 * full list, appended pages, load-more progress and end, and the end of pull-to-refresh.
 */
package com.yr.discovermodule.discover.child.userdynamic;

import com.yr.base.mvp.IView;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;

import java.util.ArrayList;

public interface DynamicListView extends IView {
    void finishRefresh();


    void hideInitLoadingView();


    void showByAddMoreList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> level);

    void showDataEmpty();

    void showInitFailedView(String msg);

    void showInitLoadingView();

    void showList(ArrayList<GetUserDynamicDataRespBean.UserDynamicData> level);

    void showLoadMoreComplete();

    void showLoadMoreEnd();

    void showLoadMoreFailed();
}
