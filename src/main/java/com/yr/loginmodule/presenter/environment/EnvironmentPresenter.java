/*
 * Presenter contract: init loads the domain choices, and switchDomain stores one.
 */
package com.yr.loginmodule.presenter.environment;

import com.yr.base.mvp.IPresenter;

public interface EnvironmentPresenter extends IPresenter {
    void init();

    void switchDomain(String moduleName);
}
