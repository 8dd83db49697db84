/*
 * Callbacks the presenter drives: first-page loading and failure, refresh completion, load-more
 * states, the UserRank block, a replacement list and appended entries.
 */
package com.yr.userinfo.profile.rank;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.ContributionListRespBean;

import java.util.ArrayList;

public interface ContributionRankView extends IView {
    void showUserRank(ContributionListRespBean.UserRank userRank);
    void hideInitLoadingView();
    void showInitLoadingView();
    void showInitFailedView(String message);
    void finishRefresh();
    void showLoadMoreFailed();
    void showLoadMoreEnd();
    void showLoadMoreComplete();
    void showList(ArrayList<ContributionUser> list);
    void showByAddMoreList(ArrayList<ContributionUser> list);
}
