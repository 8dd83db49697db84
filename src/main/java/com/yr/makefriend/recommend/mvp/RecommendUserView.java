/*
 * Callbacks the recommended-users presenter drives: initial loading and failure states, end of
 * refresh, load-more states, the full or appended user list, the banner list and the empty state.
 */
package com.yr.makefriend.recommend.mvp;

import com.yr.makefriend.home.recommend.user.RecommendUser;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;

import java.util.ArrayList;
import java.util.List;

import com.yr.base.mvp.IView;

public interface RecommendUserView extends IView {
    void showByAddMoreList(ArrayList<RecommendUser> recommendUsers);

    void showLoadMoreEnd();

    void showLoadMoreFailed();

    void showList(ArrayList<RecommendUser> recommendUsers);

    void showInitFailedView(String message);

    void hideInitLoadingView();

    void showInitLoadingView();

    void finishRefresh();

    void showLoadMoreComplete();

    /**
     * The presenter calls this only with a non-empty banner list.
     */
    void showBannerList(List<GetRecommendBannerListRespBean.BannerListsBean> focus_lists);

    void showDataEmpty();

}
