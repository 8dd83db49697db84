/*
 * Retrofit interface for the live-room endpoints. The paged lists take a page query value, and
 * anchor-recommend posts the uid as a form field.
 */
package com.yr.livemodule.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

/**
 * Implemented at runtime by Retrofit from these annotations. The relative paths are resolved
 * against the base URL configured in NetworkManager.
 */
public interface LiveApi {
    /**
     * 最新房间列表
     */
    @GET("/v1/live/new-list")
    Observable<GetLiveRoomInfoRespBean> getNewLiveList(@Query("page") long page);

    /**
     * 按pid查询房间列表
     */
    @GET("/v1/live/data-list")
    Observable<GetLiveRoomInfoRespBean> getLiveDataList(@Query("page") long page,@Query("pid") String pid);

    /**
     * 推荐列表
     */
    @GET("/v1/live/recommend-list")
    Observable<BaseNewRespBean<GetRecommendListRespBean>> getRecommendList(@Query("page") long page);

    /**
     * 主播推荐
     */
    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@Field("uid") String uid);

    /**
     * 关注列表
     */
    @GET("/v1/live/follow-list")
    Observable<GetLiveRoomInfoRespBean> getFollowList(@Query("page") long page);
}
