/*
 * View contract for the follow screen: initial load, refresh, paging.
 */
package com.yr.makefriend.home.focus;

import com.yr.base.mvp.IPresenter;

public interface AttentionView extends IPresenter {
    void getMoreData();

    void init();

    void refreshData();
}
