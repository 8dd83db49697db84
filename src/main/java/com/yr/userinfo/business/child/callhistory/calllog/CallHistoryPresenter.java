/*
 * Operations the call log screen drives: first load, refresh, next page.
 */
package com.yr.userinfo.business.child.callhistory.calllog;

import com.yr.base.mvp.IPresenter;

public interface CallHistoryPresenter extends IPresenter {
    void init();
    void refreshData();
    void getMoreData();
}
