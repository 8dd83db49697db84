/*
 * Declares the login module's HTTP endpoints as a Retrofit interface, each returning an RxJava
 * Observable of the parsed response. Most are form-encoded POSTs whose @Field names set the wire
 * parameter names, regardless of the Java parameter names. Two POSTs carry no fields, the avatar
 * upload is multipart, and two endpoints are GETs. LoginApi wraps each method and adds the
 * threading.
 */
package com.yr.loginmodule.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

import com.yr.loginmodule.bean.LoginAccountListRespBean;
import com.yr.loginmodule.bean.LoginSuccessInfoRespBean;
import com.yr.loginmodule.bean.LoginTokenRespBean;
import com.yr.loginmodule.bean.SelectLoginGenderRespBean;
import com.yr.usermanager.model.AppImageInfoBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.Map;

/**
 * Paths that start with / resolve from the host root of the base URL. The five without it
 * (mobile-list, token, wechat, index, device-list) resolve from the base URL's own path, so both
 * forms reach the same URL only when the base URL has no path.
 */
public interface LoginService {
    @FormUrlEncoded
    @POST("/v1/login/sms")
    Observable<BaseRespBean> sendSmsCode(
            @Field("mobile") String mobile,
            @Field("type") String type
    );


    @FormUrlEncoded
    @POST("/v1/login/mobile")
    Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithMobile(
            @Field("mobile") String mobile,
            @Field("code") String code);


    @FormUrlEncoded
    @POST("/v1/login/qq")
    Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithQq(
            @Field("openid") String openId,
            @Field("access_token") String accessToken
    );

    /**
     * No parameters at all; the server has to identify the device from something other than this
     * request's fields.
     */
    @POST("/v1/login/device")
    Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginByDevice();

    /**
     * Same six fields as LoginApi.fetchMobileAccounts, in the same order; the caller decides which
     * of them are null.
     */
    @FormUrlEncoded
    @POST("v1/login/mobile-list")
    Observable<BaseNewRespBean<LoginAccountListRespBean>> fetchMobileAccounts(
            @Field("server_token") String serverToken,
            @Field("mobile") String mobile,
            @Field("code") String code,
            @Field("token") String token,
            @Field("access_token") String accessToken,
            @Field("mode") String mode
    );

    @FormUrlEncoded
    @POST("/v1/login/to-one")
    Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginToOne(
            @Field("token") String token,
            @Field("access_token") String accessToken
    );

    @POST("v1/login/token")
    Observable<BaseNewRespBean<LoginTokenRespBean>> fetchLoginToken();

    @FormUrlEncoded
    @POST("v1/login/wechat")
    Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithWechat(@Field("code") String code);

    @FormUrlEncoded
    @POST("v1/login/index")
    Observable<BaseNewRespBean<LoginSuccessInfoRespBean>> loginWithUid(@Field("token") String token, @Field("uid") String uid);


    @FormUrlEncoded
    @POST("v1/login/device-list")
    Observable<BaseNewRespBean<LoginAccountListRespBean>> fetchDeviceAccounts(@Field("server_token") String serverToken);

    @POST("/v1/login/perfect-info")
    @FormUrlEncoded
    Observable<BaseNewRespBean<SelectLoginGenderRespBean>> completeProfile(
            @Field("gender") String gender,
            @Field("nickname") String nickname
    );


    @Multipart
    @POST("/v1/upload/avatar")
    Observable<BaseRespBean> uploadAvatar(@Part MultipartBody.Part image);

    /**
     * Written fully qualified, unlike the annotations of the other methods, which come from the
     * imports above.
     */
    @retrofit2.http.GET("/v1/init/start")
    Observable<BaseNewRespBean<AppImageInfoBean>> initStart();

    /**
     * Returns Observable<String>, so the body comes back as text, which relies on the Retrofit
     * instance having a converter able to produce String. The map named body is sent as query
     * parameters, not as a request body.
     */
    @retrofit2.http.GET("/vlog/install/index")
    Observable<String> fetchInstallIndex(@QueryMap Map<String, String> body);
}
