/*
 * Declares this module's Retrofit endpoints as RxJava Observables. GET methods pass their
 * arguments as query values, and most POST methods pass them as form fields. Each reply is parsed
 * into BaseNewRespBean or BaseRespBean, and PrivateApiClient wraps every method with its
 * threading.
 */
package com.yr.privatemodule.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.bean.FloatingInfoRespBean;
import com.yr.privatemodule.bean.GetNearbyListRespBean;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.List;

/**
 * 私人定制相关接口
 */
public interface PrivateApiService {

    /**
     * Methods annotated like this one send their arguments as Query parameters. The POST
     * methods further down send Field fields and also carry FormUrlEncoded.
     */
    @GET("/v1/private/recommend")
    Observable<BaseNewRespBean<AnchorRecommendationData>> getAnchorRecommendation();

    /**
     * Every path here starts with a slash, which Retrofit resolves from the host root, dropping
     * any path segment of the base URL.
     */
    @GET("/v1/home/nearby-lists")
    Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(@Query("page") long page);

    @GET("/v1/private/media")
    Observable<BaseNewRespBean<RecommendInfoResp>> getPrivateMedia(@Query("page") long page);

    /**
     * Takes a page number; PrivateApiClient feeds it the value it calls nextId.
     */
    @GET("/v1/movie/list")
    Observable<BaseNewRespBean<List<VideoListResp.MovieListItemData>>> getMovieList(@Query("page") long page);

    @GET("/v1/movie/info")
    Observable<BaseNewRespBean<MovieInfoData>> getMovieInfo(@Query("movie_id") int movieId);

    /**
     * page comes before post_id both here and in the small-video variant. Both are ints, so
     * swapping the two arguments would still compile.
     */
    @GET("/v1/dynamic/comment-list")
    Observable<BaseNewRespBean<List<CommentInfo>>> getDynamicComments(@Query("page") int page, @Query("post_id") int postId);

    @GET("/v1/small-video/comment-list")
    Observable<BaseNewRespBean<List<CommentInfo>>> getSmallVideoComments(@Query("page") int page, @Query("post_id") int postId);

    /**
     * comment_id and to_uid are primitive ints, so they are sent on every call and cannot be left
     * out.
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/create-comment")
    Observable<BaseNewRespBean> createDynamicComment(
            @Field("post_id") int postId,
            @Field("content") String content,
            @Field("comment_id") int commentId,
            @Field("to_uid") int toUid
    );

    @FormUrlEncoded
    @POST("/v1/small-video/create-comment")
    Observable<BaseNewRespBean> createSmallVideoComment(
            @Field("post_id") int postId,
            @Field("content") String content,
            @Field("comment_id") int commentId,
            @Field("to_uid") int toUid
    );

    /**
     * Album and movie comments take only post_id and content, with no reply target.
     */
    @FormUrlEncoded
    @POST("/v1/album/create-comment")
    Observable<BaseNewRespBean> createAlbumComment(
            @Field("post_id") int postId,
            @Field("content") String content
    );

    @FormUrlEncoded
    @POST("/v1/movie/create-comment")
    Observable<BaseNewRespBean> createMovieComment(
            @Field("post_id") int postId,
            @Field("content") String content
    );

    @GET("/v1/album/info")
    Observable<BaseNewRespBean<ImageInfoData>> getAlbumInfo(@Query("album_id") int albumId);

    /**
     * Praise, cancel-praise and delete each post a single id field under the /v1/dynamic path and
     * return BaseRespBean.
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/praise-comment")
    Observable<BaseRespBean> praiseComment(@Field("id") int id);

    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise-comment")
    Observable<BaseRespBean> cancelPraiseComment(@Field("id") int id);

    @FormUrlEncoded
    @POST("/v1/dynamic/delete-comment")
    Observable<BaseRespBean> deleteComment(@Field("id") int id);

    /**
     * Unlike the other POST methods, this one has no FormUrlEncoded and sends to_user_id with
     * Query.
     */
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> followUser(@Query("to_user_id") String toUserId);

    /**
     * Although it is named like a read, this is a form POST of uid to anchor-recommend.
     */
    @FormUrlEncoded
    @POST("/v1/live/anchor-recommend")
    Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorStatus(@Field("uid") String uid);

    // 获取首页浮窗
    @GET("/v1/simple-position/home-floating-window")
    Observable<BaseNewRespBean<FloatingInfoRespBean.DataBean>> getFloatingWindow();
}
