/*
 * Screen callbacks the presenter drives: initial loading and failure states, full list replacement
 * versus appending a page, load-more end, complete and failed states, refresh completion, the
 * empty page, and the banner and recommend block.
 */
package com.yr.livemodule.ui.home.recommend.list;

import com.yr.base.mvp.IView;
import com.yr.livemodule.bean.GetRecommendListRespBean;

import java.util.ArrayList;

public interface LiveListView extends IView {


    void showInitLoadingView();

    void hideInitLoadingView();

    void showList(ArrayList<GetRecommendListRespBean.LiveInfoBean> list);

    void showByAddMoreList(ArrayList<GetRecommendListRespBean.LiveInfoBean> list);

    void finishRefresh();

    void showInitFailedView(String msg);

    void showLoadMoreComplete();

    void showLoadMoreFailed();

    void showLoadMoreEnd();

    void showDataEmpty();

    void showRecommendInfo(GetRecommendListRespBean dataBeans);

}
