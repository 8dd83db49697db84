/*
 * Contract for loading a contribution ranking's first page, the following page, and page one
 * again.
 */
package com.yr.userinfo.profile.rank;

import com.yr.base.mvp.IPresenter;

public interface ContributionRankPresenter extends IPresenter {
    void loadRank(String contributionListType, String rankType);
    void loadMoreRank(String contributionListType, String rankType);
    void refreshRank(String contributionListType, String rankType);
}
