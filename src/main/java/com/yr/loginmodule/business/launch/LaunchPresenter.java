/*
 * Launch presenter contract, with one call that starts the entry sequence.
 */
package com.yr.loginmodule.business.launch;

import com.yr.base.mvp.IPresenter;

public interface LaunchPresenter extends IPresenter {

    void enterAfterDelay(long delayTime);
}
