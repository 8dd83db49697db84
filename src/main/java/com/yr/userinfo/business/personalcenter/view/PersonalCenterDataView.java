/*
 * Callbacks a presenter uses to render the personal center: user info, follow state, contribution
 * list, the initial loading view, the end of a refresh and error text.
 */
package com.yr.userinfo.business.personalcenter.view;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;

public interface PersonalCenterDataView extends IView {
    void finishRefresh();
    void showUserInfo(UserInfo bean);

    void setFollowState(boolean follow);

    void showContributionList(ContributionListRespBean respBean);

    void hideInitLoadingView();
    void showInitLoadingView();

    void showError(String errorMsg);
}
