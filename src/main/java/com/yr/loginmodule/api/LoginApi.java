/*
 * Wraps each login HTTP call declared in LoginService as a static method returning an RxJava
 * Observable, so callers never handle the service proxy themselves. Every method looks up the
 * LoginService implementation through NetworkManager at call time and invokes the matching
 * endpoint. It then hands back an Observable that runs the request on the io scheduler and
 * delivers results on the Android main thread. The class has no fields, so nothing is kept between
 * calls.
 */
package com.yr.loginmodule.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.loginmodule.bean.SelectLoginGenderRespBean;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.network.NetworkManager;

import java.util.Map;

/**
 * Static entry points for the login endpoints. Each takes the matching LoginService call and
 * chains the same two calls, subscribeOn then observeOn, with the same arguments. New methods should
 * keep that chain and order so all requests behave alike.
 */
public class LoginApi {
    /**
     * The return type Observable here, and in completeProfile and uploadAvatar, follows the
     * LoginService declaration. Changing one means changing both.
     */
    public static Observable<BaseNewRespBean<AppImageInfoBean>> fetchStartImage() {
        // No request is sent here: the returned Observable starts it only when subscribed, and
        // each new subscription issues a fresh request.
        return getLoginService().initStart().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithMobile(String mobile, String code) {
        // Subscribers run on the main thread, so they may update views directly but must not block
        // there.
        return getLoginService().loginWithMobile(mobile, code).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginByDevice() {
        return getLoginService().loginByDevice().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Asks the NetworkManager singleton for the service on every call instead of caching it here,
     * so each request uses whatever the manager returns at that moment.
     */
    private static LoginService getLoginService() {
        return NetworkManager.getInstance().getService(LoginService.class);
    }

    public static Observable<BaseNewRespBean<SelectLoginGenderRespBean>> completeProfile(String gender, String nickname) {
        // gender and nickname are passed through as form fields with no check for empty values;
        // Retrofit leaves a null value out of the form.
        return LoginApi.getLoginService().completeProfile(gender, nickname).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> sendSmsCode(String phoneNumber, String type) {
        // phoneNumber goes out as the form field mobile; type is forwarded as given and is not
        // checked here.
        return LoginApi.getLoginService().sendSmsCode(phoneNumber, type).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<String> fetchInstallIndex(Map<String, String> body) {
        // Unlike the other methods, this one gets its service through getServiceWithVersion
        // instead of getLoginService. It yields the response as a plain String instead of a parsed
        // bean, and each map entry becomes one query parameter of the GET.
        return NetworkManager.getInstance().getServiceWithVersion(LoginService.class).fetchInstallIndex(body).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithWechat(String code) {
        return LoginApi.getLoginService().loginWithWechat(code).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithQq(String openId, String token) {
        // token is sent as the form field access_token, next to openid.
        return getLoginService().loginWithQq(openId, token).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginToOne(String token, String accessToken) {
        return getLoginService().loginToOne(token, accessToken).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginTokenRespBean>> fetchLoginToken() {
        return getLoginService().fetchLoginToken().subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> uploadAvatar(MultipartBody.Part avatar) {
        // The part must already carry its own form name and file body, since the service method
        // adds neither.
        return getLoginService().uploadAvatar(avatar).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginAccountListRespBean>> fetchDeviceAccounts(String serverToken) {
        return getLoginService().fetchDeviceAccounts(serverToken).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<LoginAccountListRespBean>> fetchMobileAccounts(String serverToken,
                                                                                            String mobile,
                                                                                            String code,
                                                                                            String token,
                                                                                            String accessToken,
                                                                                            String mode) {
        // All six values go, in this order, to form fields of the same meaning. Retrofit drops any
        // null argument from the form, so a caller can pass null for those that do not apply to
        // the chosen mode.
        return getLoginService().fetchMobileAccounts(serverToken, mobile, code, token, accessToken, mode)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithUid(String token,
                                                                                     String uid) {
        // Posts token and uid to v1/login/index and yields the same login result type as the other
        // login methods.
        return getLoginService().loginWithUid(token, uid).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
