/*
 * Operations the list fragment calls: first load, refresh, next page.
 */
package com.yr.livemodule.livechild.focus;

import com.yr.base.mvp.IPresenter;

public interface FocusListPresenter extends IPresenter {

    void init();

    void refreshData();

    void getMoreData();
}
