/*
 * Presenter contract for logging in as a chosen guest account by token and uid.
 */
package com.yr.loginmodule.business.guestaccount;

import com.yr.base.mvp.IPresenter;

public interface GuestAccountPresenter extends IPresenter {
    //登录操作
    void loginWithAccount(String token ,String uid);
}
