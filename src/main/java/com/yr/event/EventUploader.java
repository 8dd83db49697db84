/*
 * Wraps a list of events in a StatisticsReqBean and posts it through an EventService built from
 * the shared ApiClient, returning the call as an Observable.
 */
package com.yr.event;

import io.reactivex.Observable;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import com.yr.network.ApiClient;
import com.yr.statistics.bean.StatisticsReqBean;
import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

/**
 * Describe:上报实现类
 */
class EventUploader {

    private static EventService createApi() {
        return ApiClient.getInstance().create(EventService.class);
    }

    public static Observable<BaseRespBean> upload(List<StatisticsReqBean.EventBean> list) {
        StatisticsReqBean body = new StatisticsReqBean();
        body.setData(list);
        // The request runs on the io scheduler and the result arrives on the Android main thread;
        // nothing is sent until the caller subscribes.
        return createApi().postEvents(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
