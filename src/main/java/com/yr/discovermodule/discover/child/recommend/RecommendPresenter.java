/*
 * Presenter contract for the recommend grid: paging, first load and refresh.
 */
package com.yr.discovermodule.discover.child.recommend;

import com.yr.base.mvp.IPresenter;

public interface RecommendPresenter extends IPresenter {
    int getPage();

    void getMoreData();

    void init();

    void refreshData();
}
