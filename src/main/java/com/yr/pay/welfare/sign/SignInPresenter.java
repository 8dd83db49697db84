/*
 * Operations the sign-in page calls on its presenter.
 */
package com.yr.pay.welfare.sign;

import com.yr.base.mvp.IPresenter;

public interface SignInPresenter extends IPresenter {

    /**
     * SignInFragment passes type 1 to sign in, 2 for a make-up sign and 3 for a streak claim. It
     * expects currentPos back as the position in onGiftReceived.
     */
    void signIn(int type, int signId, int currentPos);

    void refreshSignInfo();

    void init();
}
