/*
 * Declares the actions for the recommended-users screen: load, refresh, page, open a room.
 */
package com.yr.makefriend.recommend.mvp;

import com.yr.base.mvp.IPresenter;

public interface RecommendUserPresenter extends IPresenter {

    public void openAnchorRoom(String id);

    public void getMoreData();

    public void init();

    public void refreshData();
}
