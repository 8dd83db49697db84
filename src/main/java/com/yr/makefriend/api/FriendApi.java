/*
 * A Retrofit interface declaring the HTTP endpoints used by the friend, home, follow, dynamic and
 * sign-in features. Each method returns an RxJava Observable wrapping a response bean, and the
 * request is sent only when that Observable is subscribed. FriendRequests obtains the
 * implementation from NetworkManager and adds thread scheduling to every call.
 */
package com.yr.makefriend.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.GetNewUserListRespBean;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.List;

/**
 * Each method maps one relative path. In this file, parameters annotated Field appear only on
 * methods that also carry FormUrlEncoded and POST. Query parameters go with GET. Page
 * numbers are long throughout.
 */
public interface FriendApi {
    /**
     * 结交页获取推荐轮播
     */
    @GET("/v1/home/focus-lists")
    Observable<BaseNewRespBean<GetRecommendBannerListRespBean>> getFocusList();

    /**
     * 结交页获取推荐用户列表
     *
     * @param page 分页
     */
    @GET("/v1/home/recommend-lists")
    Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getRecommendLists(@Query("page") long page);


    /**
     * 获取新人推荐列表
     */
    @GET("/v1/home/new-lists")
    Observable<BaseNewRespBean<GetNewUserListRespBean>> getNewLists(@Query("page") long page);

    /**
     * 活动推荐列表
     *
     * @param pid 活动类型id
     */
    @GET("/v1/simple-position/pick-list")
    Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getPickList(@Query("pid") int pid);


    /**
     * 结交页获取搜索推荐
     */
    @FormUrlEncoded
    @POST("/v1/home/search-recommend")
    Observable<BaseNewRespBean<List<LiveInfoBean>>> searchRecommend(@Field("recommend_type") int isRecommend);

    /**
     * 搜索：根据昵称 搜索用户
     */
    @GET("/v1/home/search")
    Observable<BaseNewRespBean<GetSearchDataRespBean>> searchHome(@Query("page") long page, @Query("name") String nickname);

    /**
     *  关注用户列表接口
     */
    @GET("/v1/user/follow-list")
    Observable<BaseNewRespBean<GetSearchDataRespBean>> getFollowUserList(@Query("page") long page, @Query("nickname") String nickname);

    /**
     * Shares its path with getFollowMainDefault; this variant adds a page query.
     */
    @GET("/v1/follow/main")
    Observable<BaseNewRespBean<FollowPageInfo>> getFollowMain( @Query("page") long page);

    /**
     * Same path as getFollowMain but sends no page parameter at all.
     */
    @GET("/v1/follow/main")
    Observable<BaseNewRespBean<FollowPageInfo>> getFollowMainDefault();

    /**
     * pid is a String query here, while getPickList takes it as an int.
     */
    @GET("/v1/simple-position/data-list")
    Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getSimplePositionList( @Query("page") long page,
                                                                                   @Query("pid") String pid);

    /**
     * Takes no parameters, so every call sends an identical request.
     */
    @GET("/v1/home/do-match")
    Observable<BaseNewRespBean<MatchDataRespBean>> doMatch();

    /**
     * Returns BaseRespBean, while cancelPraise returns BaseNewRespBean, so the two results are
     * handled as different types.
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/praise")
    Observable<BaseRespBean> praise(@Field("id") int id);

    /**
     * BaseNewRespBean is declared with no type argument, so no typed payload reaches callers.
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise")
    Observable<BaseNewRespBean> cancelPraise(@Field("id") int id);

    /**
     * Retrofit sends one to_user_id[] pair per array element: {3, 7} becomes
     * to_user_id[]=3&to_user_id[]=7, and an empty array sends no pairs.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> followUsersList(@Field("to_user_id[]") int[] to_user_id);

    @GET("/v1/follow/recommend-lists")
    Observable<BaseNewRespBean<FollowRecommendResult>> getFollowRecommendList(@Query("page") long page);

    /**
     * The id argument is posted as the uid form field.
     */
    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@Field("uid") String id);
    /**
     * 每日按钮签到接口
     */
    @POST("/v1/task/rice-sign")
    Observable<BaseNewRespBean<Void>> riceSign();
}
