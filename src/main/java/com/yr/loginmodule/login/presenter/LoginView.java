package com.yr.loginmodule.login.presenter;

import com.yr.base.mvp.IView;

/**
 * The login screen reports one of three states: loading, success or failure.
 */
public interface LoginView extends IView {
    void showLoading();

    void showLoginSuccess();

    void showLoginFailure();
}
