/*
 * Call list presenter actions: first load, next page and pull-to-refresh.
 */
package com.yr.userinfo.business.child.callhistory.calllist;

import com.yr.base.mvp.IPresenter;

public interface CallListPresenter extends IPresenter {

    void init();

    void getMoreData();

    void refreshData();

}
