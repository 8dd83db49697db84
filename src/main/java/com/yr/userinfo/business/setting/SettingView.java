/*
 * Callbacks the settings presenter uses to push user data and contact-status changes.
 */
package com.yr.userinfo.business.setting;

import com.yr.base.mvp.IView;
import com.yr.userinfo.bean.UserDataBean;

public interface SettingView extends IView{

    void showUserData(UserDataBean bean);



    void showContactStatus(boolean b);
}
