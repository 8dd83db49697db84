/*
 * Retrofit description of the task, recharge-reward and user-level endpoints, each returning an
 * Observable of BaseNewRespBean. The POST methods send their arguments as form fields, and the GET
 * methods take no arguments.
 */
package com.yr.pay.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.pay.bean.TaskInfoResp;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

public interface TaskLevelService {

    @FormUrlEncoded
    @POST("/v1/task/info")
    Observable<BaseNewRespBean<TaskInfoResp>> getTaskInfo(@Field("scene") int scene);

    @FormUrlEncoded
    @POST("/v1/task/reward")
    Observable<BaseNewRespBean<TaskInfoResp>> rewardTask(@Field("scene") int scene,
                                                @Field("task_id") int task_id);

    @GET("/v1/task/recharge-info")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo();

    /**
     * Despite the get prefix, this is a form POST sending a_id.
     */
    @FormUrlEncoded
    @POST("/v1/task/recharge-reward")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeReward(@Field("a_id") String aId);


    /**
     * Posts to the user-level reward path; the data is a List rather than a single bean.
     */
    @FormUrlEncoded
    @POST("/v1/user-level/reward")
    Observable<BaseNewRespBean<List<LevelCardBean>>> getLevelCards(@Field("a_id") String aId);

    @GET("/v1/user-level/info")
    Observable<BaseNewRespBean<GetUserLevelInfoRespBean>> getUserLevelInfo();
}
