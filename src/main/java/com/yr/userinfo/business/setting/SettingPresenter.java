/*
 * Operations the settings screen calls on its presenter, each reporting back through SettingView.
 */
package com.yr.userinfo.business.setting;

import com.yr.base.mvp.IPresenter;

public interface SettingPresenter extends IPresenter{

    void changeContactStatus(boolean b);

    void logout();

    void checkVersion();

    /**
     * 会在 onResume 时触发
     */
    void loadUserData();

    void onResume();
}
