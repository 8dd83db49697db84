/*
 * Retrofit interface that posts one StatisticsReqBean batch to the event endpoint and emits the
 * server's BaseRespBean.
 */
package com.yr.event;

import io.reactivex.Observable;

import retrofit2.http.POST;

import com.yr.statistics.bean.StatisticsReqBean;
import com.yr.usermanager.model.BaseRespBean;

/**
 * Describe:数据上报接口
 */
interface EventService {

    @POST("/vlog/event")
    Observable<BaseRespBean> postEvents(@retrofit2.http.Body StatisticsReqBean body);
}
