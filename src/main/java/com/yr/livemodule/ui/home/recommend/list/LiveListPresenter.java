/*
 * Actions the recommended live list screen asks its presenter to perform.
 */
package com.yr.livemodule.ui.home.recommend.list;

import com.yr.base.mvp.IPresenter;

public interface LiveListPresenter extends IPresenter {

    void getMoreData();

    void init();

    void refreshData();

    void enterLiveRoom(String uid);
}
