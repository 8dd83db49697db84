/*
 * Presenter contract for the phone login page, covering phone, guest and two third-party logins,
 * code requests, initial login info and forwarded activity results.
 */
package com.yr.loginmodule.business.mobilelogin;

import android.content.Intent;

import com.yr.base.mvp.IPresenter;

public interface MobileLoginPresenter extends IPresenter {
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void loginWithPhone(String phoneNumber, String verifyCode, String inviteCode, String bindPhone, String type);

    void loginAsGuest();

    void loginWithWechat();

    void loginWithQq();

    void requestVerifyCode(String phone);

    void loadLoginInfo();
}
