/*
 * Actions the feed list view asks of its presenter: first load, pull-to-refresh and the next page.
 */
package com.yr.discovermodule.discover.child.userdynamic;

import com.yr.base.mvp.IPresenter;

public interface DynamicListPresenter extends IPresenter {

    void getMoreData();


    void init();

    void refreshData();
}
