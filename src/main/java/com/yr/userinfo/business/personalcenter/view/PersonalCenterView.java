/*
 * Presenter contract for the personal center screen: profile load and refresh, follow, block and
 * report actions, the contribution list and a resume hook. PersonalCenterPresenter needs
 * loadUserInfo before refreshData.
 */
package com.yr.userinfo.business.personalcenter.view;

import com.yr.base.mvp.IPresenter;

public interface PersonalCenterView extends IPresenter {

    void submitReport(int contentType, String content);

    void unfollowUser(String userId);

    void followUser(String userId);

    void blockUser(String userId);

    void loadContributionList(String userId);

    void unblockUser(String userId);

    void onResume();

    void refreshData();
    void loadUserInfo(String userId);
}
