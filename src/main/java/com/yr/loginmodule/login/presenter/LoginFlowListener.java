/*
 * Presenter callbacks for the login flow: button clicks, the login-type choice, the submitted
 * profile, forwarded activity results and the environment-switch entry.
 */
package com.yr.loginmodule.login.presenter;

import android.content.Intent;

import com.yr.base.mvp.IPresenter;

public interface LoginFlowListener extends IPresenter {
    void onGuestLoginClick();

    void onMobileLoginClick();

    void onLoginTypeSelected();

    void onProfileSubmitted(String nickname, String avatar);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onEnvironmentSwitchClick();
}
