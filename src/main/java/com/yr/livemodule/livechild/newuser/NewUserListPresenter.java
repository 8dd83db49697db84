/*
 * Operations its list fragment calls: first load, refresh, next page.
 */
package com.yr.livemodule.livechild.newuser;

import com.yr.base.mvp.IPresenter;

public interface NewUserListPresenter extends IPresenter {

    void init();

    void refreshData();

    void getMoreData();
}
