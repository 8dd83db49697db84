/*
 * Callbacks a presenter uses to drive the list screen: the full-area loading, empty and failure
 * states, replacing or appending rows, and the refresh and load-more indicators.
 */
package com.yr.livemodule.livechild.newuser;

import com.yr.base.mvp.IView;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;

import java.util.ArrayList;

/**
 * 新秀列表 View
 */
public interface NewUserListView extends IView {

    void showInitLoadingView();

    void hideInitLoadingView();

    void showList(ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> newLiveRooms);

    void finishRefresh();

    void showDataEmpty();

    void showByAddMoreList(ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> data);

    void showLoadMoreComplete();

    void showLoadMoreEnd();

    void showLoadMoreFailed();

    void showInitFailedView(String errorMsg);
}
