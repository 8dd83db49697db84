package com.yr.livemodule.api;

import O00000o.O000000o.O00000oo_2;
import O00000o.O000000o.O0000o00;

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
 * The leading slash makes Retrofit resolve each path from the host root, dropping any path in the
 * base URL.
 */
public interface LiveApi {
    /**
     * 最新房间列表
     */
    @GET("/v1/live/new-list")
    O00000oo_2<GetLiveRoomInfoRespBean> getNewLiveList(@Query("page") long page);

    /**
     * 按pid查询房间列表
     */
    @GET("/v1/live/data-list")
    O00000oo_2<GetLiveRoomInfoRespBean> getLiveDataList(@Query("page") long page,@Query("pid") String pid);

    /**
     * 推荐列表
     */
    @GET("/v1/live/recommend-list")
    O0000o00<BaseNewRespBean<GetRecommendListRespBean>> getRecommendList(@Query("page") long page);

    /**
     * 主播推荐
     */
    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    O0000o00<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@Field("uid") String uid);

    /**
     * 关注列表
     */
    @GET("/v1/live/follow-list")
    O00000oo_2<GetLiveRoomInfoRespBean> getFollowList(@Query("page") long page);
}
