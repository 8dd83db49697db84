/*
 * Declares the discover HTTP endpoints as Retrofit methods, which DiscoverApi calls through the
 * instance that NetworkManager supplies. Each method maps to one path and returns an RxJava
 * Observable that emits the parsed body. GET methods put their arguments in the query string,
 * while POST methods send form fields or multipart parts. The declared return type decides how the
 * reply is parsed. Paths begin with a slash, so Retrofit resolves them against the host of the
 * base URL and drops any path that the base URL carries.
 */
package com.yr.discovermodule.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

/**
 * The quoted key strings are what the request carries, so renaming a Java parameter changes
 * nothing on the wire, but editing a key does. Read methods take Query keys. Methods marked
 * FormUrlEncoded send Field fields, and methods marked Multipart send Part parts.
 */
public interface DiscoverService {
    /**
     * Wraps the list in BaseNewRespBean, whereas my-lists and info return
     * GetUserDynamicDataRespBean directly.
     */
    @GET("/v1/dynamic/all-lists")
    Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getAllDynamicList(@Query("page") long currentPage);

    /**
     * Shares its response type with getMyDynamicList, so a single dynamic and a page of them are
     * parsed into the same class.
     */
    @GET("/v1/dynamic/info")
    Observable<GetUserDynamicDataRespBean> getDynamicInfo(@Query("id") long id);

    @GET("/v1/dynamic/my-lists")
    Observable<GetUserDynamicDataRespBean> getMyDynamicList(@Query("page") long currentPage);

    /**
     * Retrofit leaves a null userId out of the URL and still sends page.
     */
    @GET("/v1/small-video/my-list")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getMySmallVideoList(@Query("page") int currentPage, @Query("user_id") String userId);

    /**
     * Takes no arguments, so the request URL is always the bare path.
     */
    @GET("/v1/small-video/price-list")
    Observable<BaseNewRespBean<List<GetSmallPriceRespBean.PriceItemData>>> getSmallPriceList();

    /**
     * Two methods share this path and the page key, and they differ only in whether page is an int
     * or a long; equal values produce the same query text.
     */
    @GET("/v1/small-video/data-list")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getSmallVideoDataList(@Query("page") int currentPage);

    @GET("/v1/small-video/data-list")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(@Query("page") long currentPage);

    /**
     * Follow and cancel-follow both send the target under to_user_id.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> followUser(@Field("to_user_id") String userId);

    /**
     * The raw BaseNewRespBean return type leaves the payload unparameterised for callers.
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise")
    Observable<BaseNewRespBean> cancelDynamicPraise(@Field("id") int id);

    @FormUrlEncoded
    @POST("/v1/dynamic/del")
    Observable<BaseRespBean> deleteDynamic(@Field("dynamic_id") String dynamicId);

    @FormUrlEncoded
    @POST("/v1/small-video/del")
    Observable<BaseRespBean> deleteSmallVideo(@Field("video_id") String videoId);

    /**
     * The reply's payload is parsed as GetSmallPayRespBean inside BaseNewRespBean.
     */
    @FormUrlEncoded
    @POST("/v1/small-video/pay")
    Observable<BaseNewRespBean<GetSmallPayRespBean>> paySmallVideo(@Field("video_id") int videoId);

    @FormUrlEncoded
    @POST("/v1/dynamic/praise")
    Observable<BaseRespBean> praiseDynamic(@Field("id") int id);

    @FormUrlEncoded
    @POST("/v1/small-video/praise")
    Observable<BaseRespBean> praiseSmallVideo(@Field("id") int id);

    @FormUrlEncoded
    @POST("/v1/dynamic/publish-video")
    Observable<BaseRespBean> publishDynamicVideo(@Field("media") String media, @Field("describe") String describe, @Field("synchro") int synchro);

    /**
     * The field is keyed video, and DiscoverApi passes its media argument into this parameter.
     */
    @FormUrlEncoded
    @POST("/v1/small-video/publish")
    Observable<BaseRespBean> publishSmallVideo(@Field("title") String title, @Field("video") String video, @Field("price") String price);

    @FormUrlEncoded
    @POST("/v1/home-page/cancel-follow")
    Observable<BaseRespBean> unfollowUser(@Field("to_user_id") String userId);

    @FormUrlEncoded
    @POST("/v1/small-video/un-praise")
    Observable<BaseRespBean> unPraiseSmallVideo(@Field("id") int id);

    /**
     * The annotation has no name because each MultipartBody.Part carries its own headers, and
     * Retrofit requires that for this parameter type.
     */
    @Multipart
    @POST("/v1/dynamic/publish-images")
    Observable<BaseRespBean> publishDynamicImages(@Part List<MultipartBody.Part> parts);

    /**
     * Takes one prebuilt part and returns the parsed upload result wrapped in BaseNewRespBean.
     */
    @Multipart
    @POST("/v1/upload/small-video")
    Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadSmallVideo(@Part MultipartBody.Part part);

    @Multipart
    @POST("/v1/upload/dynamic-video")
    Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadDynamicVideo(@Part MultipartBody.Part part);
}
