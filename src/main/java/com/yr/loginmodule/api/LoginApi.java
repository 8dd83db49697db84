package com.yr.loginmodule.api;

import O00000o.O000000o.O00000oo_2;
import O00000o.O000000o.O0000o00;

import O0000O0o.O0000oo;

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
 * chains the same two calls, O00000Oo then O000000o, with the same arguments. New methods should
 * keep that chain and order so all requests behave alike.
 */
public class LoginApi {
    /**
     * The return type O0000o00 here, and in completeProfile and uploadAvatar, follows the
     * LoginService declaration. Changing one means changing both.
     */
    public static O0000o00<BaseNewRespBean<AppImageInfoBean>> fetchStartImage() {
        return getLoginService().initStart().O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithMobile(String mobile, String code) {
        return getLoginService().loginWithMobile(mobile, code).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginByDevice() {
        return getLoginService().loginByDevice().O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The service is looked up from NetworkManager on every call rather than held in a field, so
     * each request uses whatever instance NetworkManager returns at that moment.
     */
    private static LoginService getLoginService() {
        return NetworkManager.getInstance().getService(LoginService.class);
    }

    public static O0000o00<BaseNewRespBean<SelectLoginGenderRespBean>> completeProfile(String gender, String nickname) {
        return LoginApi.getLoginService().completeProfile(gender, nickname).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseRespBean> sendSmsCode(String phoneNumber, String type) {
        return LoginApi.getLoginService().sendSmsCode(phoneNumber, type).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Unlike the other methods, this one goes through getServiceWithVersion. The result is a raw
     * String with no response bean around it.
     */
    public static O00000oo_2<String> fetchInstallIndex(Map<String, String> body) {
        return NetworkManager.getInstance().getServiceWithVersion(LoginService.class).fetchInstallIndex(body).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithWechat(String code) {
        return LoginApi.getLoginService().loginWithWechat(code).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The token argument is sent under the access_token field name declared in LoginService.
     */
    public static O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithQq(String openId, String token) {
        return getLoginService().loginWithQq(openId, token).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginToOne(String token, String accessToken) {
        return getLoginService().loginToOne(token, accessToken).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseNewRespBean<LoginTokenRespBean>> fetchLoginToken() {
        return getLoginService().fetchLoginToken().O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> uploadAvatar(O0000oo.O00000Oo_2 avatar) {
        return getLoginService().uploadAvatar(avatar).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O00000oo_2<BaseNewRespBean<LoginAccountListRespBean>> fetchDeviceAccounts(String serverToken) {
        return getLoginService().fetchDeviceAccounts(serverToken).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * All six are Strings, so swapping two arguments still compiles but sends each value under the
     * other's field name in LoginService.
     */
    public static O00000oo_2<BaseNewRespBean<LoginAccountListRespBean>> fetchMobileAccounts(String serverToken,
                                                                                            String mobile,
                                                                                            String code,
                                                                                            String token,
                                                                                            String accessToken,
                                                                                            String mode) {
        return getLoginService().fetchMobileAccounts(serverToken, mobile, code, token, accessToken, mode)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithUid(String token,
                                                                                     String uid) {
        return getLoginService().loginWithUid(token, uid).O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo()).O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }
}
