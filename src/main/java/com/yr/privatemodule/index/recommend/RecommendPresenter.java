/*
 * Contract for the recommend feed: first load, refresh, paging and opening an anchor.
 */
package com.yr.privatemodule.index.recommend;

import com.yr.base.mvp.IPresenter;

public interface RecommendPresenter extends IPresenter {
    
    void init();

    void refreshData();

    void getMoreData();

    void openAnchorRoom(String uid);

}
