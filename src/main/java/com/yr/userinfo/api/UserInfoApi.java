/*
 * Builds the login-binding requests of the UserApi2 service obtained from NetworkManager. Each
 * returned Observable does its network work on the RxJava io scheduler and delivers results on the
 * Android main thread, so a subscriber can update views directly.
 */
package com.yr.userinfo.api;

import io.reactivex.Observable;

import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseRespBean;

/**
 * Login bindings of the signed-in account (account security screen).
 */
public class UserInfoApi {

    public static Observable<BaseRespBean> bindWeChatAccount(String code) {
        return NetworkManager.getInstance().getService(UserApi2.class).bindWechat(code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Uses the same threading as the WeChat binding; only the service method and its argument
     * differ.
     */
    public static Observable<BaseRespBean> bindQqAccount(String openid) {
        return NetworkManager.getInstance().getService(UserApi2.class).bindQq(openid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
