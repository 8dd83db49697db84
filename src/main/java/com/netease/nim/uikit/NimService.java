package com.netease.nim.uikit;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

// The reply of /v1/home-page/main is the profile bean the userinfo module reads it into.
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.usermanager.model.BaseNewRespBean;

/**
 * The path and the user_id binding come from the annotations; the body arrives wrapped in
 * BaseNewRespBean around UserInfo.
 */
public interface NimService {
    /**
     * 获取主界面数据
     */
    @GET("/v1/home-page/main")
    Observable<BaseNewRespBean<UserInfo>> homePageUserInfo(@Query("user_id") String userId);
}
