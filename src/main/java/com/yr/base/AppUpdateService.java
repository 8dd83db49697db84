package com.yr.base;

import io.reactivex.Observable;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.usermanager.model.BaseNewRespBean;

/**
 * className : AppUpdateService
 * description : 应用更新api
 */

public interface AppUpdateService {
    /**
     * 查询移动端版本更新
     */
    @retrofit2.http.GET("/v1/init/app-update")
    Observable<BaseNewRespBean<UpdateAppInfoRespBean>> checkAppUpdate();
}
