/*
 * Declares the message module's server endpoints for Retrofit. Each annotation names the HTTP
 * method and path, @Query arguments are appended to the URL of GET calls, and @Field arguments
 * form the url-encoded body of POST calls marked @FormUrlEncoded. The endpoints cover the IM
 * token, user and player lists, gifts, dynamic and video feeds, interaction messages, private
 * photo and video prices and payments, call invitations and the auto-call switch. Paths that start
 * with a slash resolve against the host root of the base URL, while those without one, such as the
 * seek-reward, anchor-recommend and pay-photo paths, resolve relative to the base URL's path.
 */
package com.yr.messagecenter.api;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import com.yr.messagecenter.bean.GetGentryListRespBean;
import com.yr.messagecenter.bean.GetNearbyListRespBean;
import com.yr.messagecenter.bean.IsLiveStatusBean;
import com.yr.messagecenter.bean.MsgEmptyBean;
import com.yr.messagecenter.bean.OneGiftData;
import com.yr.messagecenter.bean.PayPrivatePhoto;
import com.yr.messagecenter.bean.PayPrivateVideo;
import com.yr.messagecenter.bean.PrivatePhotoPriceData;
import com.yr.messagecenter.bean.PrivateVideoPriceData;
import com.yr.messagecenter.bean.SayHellow;
import com.yr.messagecenter.bean.resp.GetInteractionMessageItemResp;
import com.yr.messagecenter.bean.resp.GiftListResp;
import com.yr.messagecenter.bean.resp.SendGiftResp;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

/**
 * Each method returns an RxJava Observable with no scheduler attached. MsgApi is the layer that
 * adds the IO and main thread schedulers, so callers normally go through it rather than this
 * interface.
 */
public interface MsgService {

    /** 获取IM token*/
    @GET("/user/refresh-token")
    Observable<BaseNewRespBean<String>> getOrRefreshIMToken();

    /**
     * page is sent as a query parameter. The response shares its GentryData element type with
     * getGameList below, even though the path differs.
     */
    @GET("/v1/user/gentry")
    Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGentryList(@Query("page") long page);
    /**
     * 获取玩家列表
     */
    @GET("/v1/user/player")
    Observable<BaseNewRespBean<List<GetGentryListRespBean.GentryData>>> getGameList(@Query("page") long page);





    /** 获取礼物列表*/
    @GET("/v1/gift/list2")
    Observable<BaseNewRespBean<GiftListResp>> getGiftInfoList(@Query("scene") int scene);

    /**
     * giftId and Num are sent as the gift_id and num query parameters. Unlike the send and request
     * methods, which post num as a string form field, here num is an int in the URL.
     */
    @GET("/v1/gift/get-info")
    Observable<BaseNewRespBean<OneGiftData>> getGiftInfo(@Query("gift_id") int giftId,
                                                       @Query("num") int Num);

    /** Method.POST 发送私聊礼物
     *  giftId                礼物ID
     *  to_yunxin_accid       Im聊天ID
     *  num                   礼物数量
     *  type
     * */
    @POST("/v1/gift/reward")
    @FormUrlEncoded
    Observable<BaseNewRespBean<SendGiftResp>> postSendGift(@Field("gift_id")int giftId,
                                                         @Field("to_yunxin_accid") String uid,
                                                         @Field("num") String num,
                                                         @Field("type") int type);

    /** Method.POST 直播间发送礼物
     *  giftId                礼物ID
     *  recordId
     *  num                   礼物数量
     *  type
     * */
    @POST("/v1/live/gift")
    @FormUrlEncoded
    Observable<BaseNewRespBean<SendGiftResp>> postSendLiveRoomGift(@Field("gift_id")int giftId,
                                                         @Field("record_id") String recordId,
                                                         @Field("num") String num,
                                                         @Field("type") int type);

    /** 索要礼物*/
    @POST("v1/gift/seek-reward")
    @FormUrlEncoded
    Observable<BaseNewRespBean> postRequestGift(@Field("gift_id") int giftId,
                                              @Field("to_yunxin_accid") String toImId,
                                              @Field("num") String num);

    /** Method.GET 获取动态列表*/
    @GET("/v1/dynamic/info")
    Observable<GetUserDynamicDataRespBean> getMyDynamicList(@Query("id") long lastId);

    //一键打招呼
    @GET("/v1/home/fast-say-hello")
    Observable<BaseNewRespBean<SayHellow>> fastSayHello();

    /**
     * 获取附近列表
     */
    @GET("/v1/home/nearby-lists")
    Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(@Query("page") long page);



    /**
     * 获取消息互动列表
     */
    @GET("/v1/inter/index")
    Observable<BaseNewRespBean<List<GetInteractionMessageItemResp.InteractionMessageItem>>> getInteractionList(@Query("page") int page);

    /**
     * 已读互动消息
     */
    @POST("/v1/inter/read")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> readInteractionById(@Field("id") int id);


    /** 获取推荐视频列表*/
    @GET("/v1/small-video/info")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(@Query("id") long id);


    /**
     * 清空所有消息列表
     */
    @POST("/v1/inter/clear")
    Observable<BaseRespBean> clenInteractionList();

    /**
     * The Java parameter uid carries what MsgApi calls room_id. The path has no leading slash, so
     * it is appended to the base URL's path, and the reply is read as IsLiveStatusBean.
     */
    @FormUrlEncoded
    @POST("v1/live/anchor-recommend")
    Observable<BaseNewRespBean<IsLiveStatusBean>> isLiveStatus(@Field("uid") String uid);

    /**
     * 获取私密照片价格列表
     */
    @GET("/v1/private/photo-price-list")
    Observable<BaseNewRespBean<PrivatePhotoPriceData>> getPrivatePhotoPrice();
    /**
     * 获取私密视频价格列表
     */
    @GET("/v1/private/video-price-list")
    Observable<BaseNewRespBean<PrivateVideoPriceData>> getPrivateVideoPrice();
    /** 支付方法
     * @param price
     * @param to_yunxin_accid
     */
    @POST("v1/private/pay-photo")
    @FormUrlEncoded
    Observable<BaseNewRespBean<PayPrivatePhoto>> payPrivatePhotoPrice(@Field("price") String price,
                                                                    @Field("to_yunxin_accid") String to_yunxin_accid);

    /** 支付方法
     * @param price
     * @param to_yunxin_accid
     */
    @POST("/v1/private/pay-video")
    @FormUrlEncoded
    Observable<BaseNewRespBean<PayPrivateVideo>> payPrivateVideoPrice(@Field("price") String price,
                                                                    @Field("to_yunxin_accid") String to_yunxin_accid);



    /**
     * 发送通话邀请消息
     */
    @POST("/v1/chat/invite")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> sendInviteAVChatMsg(@Field("call_type") int callType,
                                                        @Field("to_uid") String uid);

    @POST("/v1/gentleman/switch-auto-call")
    @FormUrlEncoded
    Observable<BaseNewRespBean<MsgEmptyBean>> switchAutoCall(@Field("status") int status);

}
