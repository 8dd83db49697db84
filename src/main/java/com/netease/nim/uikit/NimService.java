package com.netease.nim.uikit;

import O00000o.O000000o.O0000o00;

import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000oOO;

import com.netease.nim.uikit.bean.UserInfo;
import com.yr.usermanager.model.BaseNewRespBean;

/**
 * The path and the user_id binding come from the annotations; the body arrives wrapped in
 * BaseNewRespBean around UserInfo.
 */
public interface NimService {
    /**
     * 获取主界面数据
     */
    @O00000oo_2("/v1/home-page/main")
    O0000o00<BaseNewRespBean<UserInfo>> homePageUserInfo(@O0000oOO("user_id") String userId);
}
