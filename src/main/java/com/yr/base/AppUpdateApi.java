package com.yr.base;

import O00000o.O000000o.O0000o00;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;

/**
 * className : AppUpdateApi
 * description : 检查版本更新
 */

public class AppUpdateApi {
    /**
     * Fetches the service from NetworkManager on each call instead of caching it.
     */
    private static AppUpdateService createService() {
        return NetworkManager.getInstance().getService(AppUpdateService.class);
    }

    /**
     * 检查版本更新
     *
     */
    public static O0000o00<BaseNewRespBean<UpdateAppInfoRespBean>> checkAppUpdate() {
        return createService().checkAppUpdate()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

}
