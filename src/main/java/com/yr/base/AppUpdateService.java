package com.yr.base;

import O00000o.O000000o.O0000o00;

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
    @O0000Oo0.O0000oO.O00000oo_2("/v1/init/app-update")
    O0000o00<BaseNewRespBean<UpdateAppInfoRespBean>> checkAppUpdate();
}
