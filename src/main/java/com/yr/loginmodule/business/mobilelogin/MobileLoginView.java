/*
 * Presenter-to-page callbacks for agreement, guest login and code countdown.
 */
package com.yr.loginmodule.business.mobilelogin;

import com.yr.base.mvp.IView;

public interface MobileLoginView extends IView{
    void resetAgreement() ;

    void hideGuestLayout() ;

    void startCountDown() ;
}
