package com.yr.loginmodule.api;

import O00000o.O000000o.O00000oo_2;
import O00000o.O000000o.O0000o00;

import O0000O0o.O0000oo;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O0000Ooo;
import O0000Oo0.O0000oO.O0000o;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOo;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.loginmodule.bean.SelectLoginGenderRespBean;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.Map;

public interface LoginService {
    @O00000oO_2
    @O0000o0O("/v1/login/sms")
    O00000oo_2<BaseRespBean> sendSmsCode(
            @O00000o0_2("mobile") String mobile,
            @O00000o0_2("type") String type
    );


    @O00000oO_2
    @O0000o0O("/v1/login/mobile")
    O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithMobile(
            @O00000o0_2("mobile") String mobile,
            @O00000o0_2("code") String code);


    @O00000oO_2
    @O0000o0O("/v1/login/qq")
    O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithQq(
            @O00000o0_2("openid") String openId,
            @O00000o0_2("access_token") String accessToken
    );

    @O0000o0O("/v1/login/device")
    O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginByDevice();

    @O00000oO_2
    @O0000o0O("v1/login/mobile-list")
    O00000oo_2<BaseNewRespBean<LoginAccountListRespBean>> fetchMobileAccounts(
            @O00000o0_2("server_token") String serverToken,
            @O00000o0_2("mobile") String mobile,
            @O00000o0_2("code") String code,
            @O00000o0_2("token") String token,
            @O00000o0_2("access_token") String accessToken,
            @O00000o0_2("mode") String mode
    );

    @O00000oO_2
    @O0000o0O("/v1/login/to-one")
    O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginToOne(
            @O00000o0_2("token") String token,
            @O00000o0_2("access_token") String accessToken
    );

    @O0000o0O("v1/login/token")
    O00000oo_2<BaseNewRespBean<LoginTokenRespBean>> fetchLoginToken();

    @O00000oO_2
    @O0000o0O("v1/login/wechat")
    O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithWechat(@O00000o0_2("code") String code);

    /**
     * Sends to v1/login/index despite the method name. The path, not the name, picks the endpoint.
     */
    @O00000oO_2
    @O0000o0O("v1/login/index")
    O00000oo_2<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithUid(@O00000o0_2("token") String token, @O00000o0_2("uid") String uid);


    @O00000oO_2
    @O0000o0O("v1/login/device-list")
    O00000oo_2<BaseNewRespBean<LoginAccountListRespBean>> fetchDeviceAccounts(@O00000o0_2("server_token") String serverToken);

    @O0000o0O("/v1/login/perfect-info")
    @O00000oO_2
    O0000o00<BaseNewRespBean<SelectLoginGenderRespBean>> completeProfile(
            @O00000o0_2("gender") String gender,
            @O00000o0_2("nickname") String nickname
    );


    @O0000Ooo
    @O0000o0O("/v1/upload/avatar")
    O0000o00<BaseRespBean> uploadAvatar(@O0000o O0000oo.O00000Oo_2 image);

    /**
     * Written fully qualified because the simple name O00000oo_2 is already taken by the imported
     * O00000o.O000000o.O00000oo_2 return type.
     */
    @O0000Oo0.O0000oO.O00000oo_2("/v1/init/start")
    O0000o00<BaseNewRespBean<AppImageInfoBean>> initStart();

    /**
     * The caller's map supplies the field names, and the reply comes back as a plain String.
     */
    @O0000Oo0.O0000oO.O00000oo_2("/vlog/install/index")
    O00000oo_2<String> fetchInstallIndex(@O0000oOo Map<String, String> body);
}
