/*
 * Callbacks the presenter uses to update the sign-in page.
 */
package com.yr.pay.welfare.sign;

import com.yr.base.mvp.IView;
import com.yr.pay.bean.SignInfoBean;

public interface SignInView extends IView {
    void showSignInfo(SignInfoBean signInfoBean);

    /**
     * SignInFragment treats a continuous value of 3 as a streak claim and any other value as a
     * daily one.
     */
    void onGiftReceived(int position, int continuous);

    void hideInitLoadingView();

    void showInitLoadingView();
}
