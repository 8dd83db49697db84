/*
 * Exposes the update-check endpoint as an Observable that runs the request on the RxJava io
 * scheduler and delivers the response on the Android main thread.
 */
package com.yr.base;

import io.reactivex.Observable;

import com.yr.base.bean.UpdateAppInfoRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;

/**
 * className : AppUpdateApi
 * description : 检查版本更新
 */

public class AppUpdateApi {
    /**
     * Asks NetworkManager for the service on each call instead of caching it.
     */
    private static AppUpdateService createService() {
        return NetworkManager.getInstance().getService(AppUpdateService.class);
    }

    /**
     * 检查版本更新
     *
     */
    public static Observable<BaseNewRespBean<UpdateAppInfoRespBean>> checkAppUpdate() {
        return createService().checkAppUpdate()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

}
