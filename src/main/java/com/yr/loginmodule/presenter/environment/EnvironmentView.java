/*
 * View contract for the domain switch: showDomainList fills in the choices, and showCurrentDomain
 * marks the selected module name.
 */
package com.yr.loginmodule.presenter.environment;

import com.yr.base.environment.ModuleConfig;
import com.yr.base.mvp.IView;

import java.util.List;

public interface EnvironmentView extends IView {
    void showCurrentDomain(String moduleName);

    void showDomainList(List<ModuleConfig> list);
}
