/*
 * Callbacks the list presenter uses to drive its fragment: initial loading, failure and empty
 * states, full list replacement, appended pages and the load-more footer states.
 */
package com.yr.livemodule.live.list;

import com.yr.base.mvp.IView;
import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;

import java.util.ArrayList;

public interface LiveListView extends IView {
    void showInitLoadingView();

    void hideInitLoadingView();

    void showInitFailedView(String msg);

    void showList(ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list);
    void finishRefresh();
    void showByAddMoreList(ArrayList<GetLiveRoomInfoRespBean.LiveRoomInfoBean> list);
    void showLoadMoreFailed();
    void showLoadMoreComplete();
    void showLoadMoreEnd();
    void showDataEmpty();
}
