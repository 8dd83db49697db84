/*
 * Operations for the paged blacklist: first load, refresh, next page and removing one row.
 */
package com.yr.userinfo.blacklist;

import com.yr.base.mvp.IPresenter;

public interface BlackListPresenter extends IPresenter {

    void getMoreData();

    void init();

    void refreshData();

    void removeItem(int position, String id);
}
