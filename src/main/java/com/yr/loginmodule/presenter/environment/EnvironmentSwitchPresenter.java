/*
 * Backs the domain-switch screen. init reads the module configs from the app object and the stored
 * selection, then passes both to the view. switchDomain persists a new module name and refreshes
 * the view.
 */
package com.yr.loginmodule.presenter.environment;

import android.content.Context;

import com.yr.base.BaseBizAppLike;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.environment.ModuleSelectStorage;
import com.yr.base.mvp.BasePresenter;

import java.util.List;

public class EnvironmentSwitchPresenter extends BasePresenter<EnvironmentView> implements EnvironmentPresenter {

    public EnvironmentSwitchPresenter(Context context, EnvironmentView view) {
        super(context, view);
    }

    @Override
    public void switchDomain(String moduleName) {
        ModuleSelectStorage.setSelectModuleName(mContext, moduleName);
        mView.showCurrentDomain(moduleName);
        // The toast tells the user the app must restart before the new domain takes effect,
        // because this method only stores the choice.
        mView.toastMessage("切换域名之后必须重启app才能生效");
    }

    @Override
    public void init() {
        List<ModuleConfig> list = BaseBizAppLike.getInstance().getModules();
        mView.showDomainList(list);
        String value = ModuleSelectStorage.getSelectModuleName(mContext);
        mView.showCurrentDomain(value);
    }

}
