/*
 * Screen contract driven by the index presenter. It covers the initial loading, failure and
 * content states, the function menu list, the do-not-disturb switch, the settings result shown
 * during the request, and a hint window raised by HintWindowEvent.
 */
package com.yr.userinfo.index;

import com.yr.base.mvp.IView;
import com.yr.userinfo.profile.menu.model.MenuItemEntry;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

/**
 * @see #com.yr.userinfo.index.UserInfoIndexPresenter
 */
public interface UserInfoIndexView extends IView {
    void showInitLoadingView();

    void showUserInfo(UserInfoIndexData data);

    /**
     * Receives the presenter's own list, which the presenter clears and refills on each rebuild.
     */
    void showFunctionList(List<MenuItemEntry> itemEntries);

    void setNoDisturbState(boolean isNoDisturb);

    void hideInitLoadingView();

    void showInitFailedView(String message);

    void hintWindow();

    void showRequesting(UserGradeInfo userGradeInfo);
}
