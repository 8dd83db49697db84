package com.yr.loginmodule.login.presenter;

import com.yr.base.mvp.IView;

/**
 * The login screen shows the server switch (debug), hides the guest entry (push enabled) and resets
 * the agreement after a login.
 */
public interface LoginView extends IView {
    void showSwitchServerButton();

    void showLoginSuccess();

    void hideGuestLogin();
}
