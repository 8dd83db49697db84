/*
 * Contract for setting up, refreshing, resuming and toggling do-not-disturb on the user info index
 * screen.
 */
package com.yr.userinfo.index;

import com.yr.base.mvp.IPresenter;

public interface UserInfoIndexPresenter extends IPresenter {
    void init();

    void switchNoDisturb(boolean isNoDisturb);

    void refreshData();

    void onResume();

}
