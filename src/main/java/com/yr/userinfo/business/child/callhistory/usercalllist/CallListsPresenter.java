/*
 * Operations the call list screen drives: first load, refresh, next page.
 */
package com.yr.userinfo.business.child.callhistory.usercalllist;

import com.yr.base.mvp.IPresenter;

public interface CallListsPresenter extends IPresenter {
    void init();
    void refreshData();
    void getMoreData();
}
