/*
 * Declares HTTP endpoints for live rooms, one-to-one calls, PK matches, fan clubs, medals, tasks,
 * gifts and prop exchange as a Retrofit service interface. Retrofit builds the implementation at
 * runtime, and each method maps its arguments onto a query string, a form-encoded body or
 * multipart parts. Every method but one returns an RxJava Observable wrapping a response envelope
 * whose type argument is the parsed data. Such an Observable sends nothing until it is subscribed.
 * The methods share no state and impose no call order on one another.
 */
package com.yr.agora.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.DonorListBean;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.agora.bean.FansMainPageRespBean;
import com.yr.agora.bean.FansResult;
import com.yr.agora.bean.GameGiftsResp;
import com.yr.agora.bean.GameTreasureLotteryBean;
import com.yr.agora.bean.GetFansMemberRespBean;
import com.yr.agora.bean.GetFansRankListRespBean;
import com.yr.agora.bean.GetToInviteInfoRespBean;
import com.yr.agora.bean.JoinClubBean;
import com.yr.agora.bean.LeaveRecommendAnchorBean;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveManagerInfo;
import com.yr.agora.bean.LiveMatchUserInfo;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.agora.bean.LiveRoomInviteBean;
import com.yr.agora.bean.LiveRoomOnLineUserListBean;
import com.yr.agora.bean.LiveRoomRankBean;
import com.yr.agora.bean.LiveRoomUserInfo;
import com.yr.agora.bean.LiveRoomUserListInfo;
import com.yr.agora.bean.LiveSlideBean;
import com.yr.agora.bean.LiveTaskBean;
import com.yr.agora.bean.MedalWithTabBean;
import com.yr.agora.bean.PropExchangeBean;
import com.yr.agora.bean.QiNiuMessageBean;
import com.yr.agora.bean.RechargeInfoRespBean;
import com.yr.agora.bean.RewardGiftResp;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.bean.UserBlackInfo;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.MedalBean;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;
import java.util.Map;

/**
 * Paths that start with a slash resolve against the host root of the Retrofit base URL. Form and
 * query keys are sent exactly as written, so mixed spellings such as toUid in callUser and to_uid
 * in invitePk must be kept as they are.
 */
public interface LiveApi {
    /**
     * Sends a POST with no fields. Its data type, LiveProjectBean, is the same one buildLive
     * returns.
     */
    @POST("/v1/live/init")
    Observable<BaseNewRespBean<LiveProjectBean>> initLive();

    /**
     * All five values go into a form-encoded body, with ints written as decimal text, so
     * totalCallId 42 becomes total_call_id=42. Retrofit leaves a null ext out of the body instead
     * of sending it empty.
     */
    @POST("/v1/chat/call")
    @FormUrlEncoded
    Observable<BaseNewRespBean<AgoraCallInfoData>> callUser(@Field("total_call_id") int totalCallId, @Field("toUid") int toUid, @Field("callType") int callType, @Field("autoType") int autoType, @Field("ext") String ext);

    /**
     * Takes the same scene, num and to_yunxin_accid keys as drawLottery, which adds aid. This one
     * parses RewardGiftResp, while drawLottery parses TreasureGiftBean.
     */
    @POST("/v1/turntable/draw")
    @FormUrlEncoded
    Observable<BaseNewRespBean<RewardGiftResp>> drawTurntable(@Field("scene") int scene, @Field("num") int num, @Field("to_yunxin_accid") String toYunxinAccid);

    @POST("/v1/lottery-activity/draw")
    @FormUrlEncoded
    Observable<BaseNewRespBean<TreasureGiftBean>> drawLottery(@Field("scene") int scene, @Field("num") int num, @Field("to_yunxin_accid") String toYunxinAccid, @Field("aid") int aid);

    /**
     * A bodyless POST, like getPropExchangeList. It needs no arguments because the request carries
     * no fields.
     */
    @POST("/v1/lottery-activity/list")
    Observable<BaseNewRespBean<GameTreasureLotteryBean>> getLotteryList();

    /**
     * The record_id string selects the broadcast. closeLiveRoom, joinLive, followLiveRoom and the
     * user-list calls take the same key.
     */
    @POST("/v1/live/start")
    @FormUrlEncoded
    Observable<BaseNewRespBean<LiveItemBean>> startLive(@Field("record_id") String recordId);

    /**
     * This path has no leading slash, so Retrofit resolves it relative to the base URL's own path.
     * With a base ending in /api/, it would reach /api/v1/chat/un-call.
     */
    @POST("v1/chat/un-call")
    @FormUrlEncoded
    Observable<BaseNewRespBean<String>> cancelCall(@Field("roomId") String roomId);

    /**
     * Keyed by roomId, like cancelCall and getChatAccount. The String data is handed back
     * unparsed.
     */
    @POST("/v1/chat/answer")
    @FormUrlEncoded
    Observable<BaseNewRespBean<String>> answerChat(@Field("roomId") String roomId);

    /**
     * Both values are appended to the URL, so callType 1 and accid abc yield
     * ?call_type=1&from_yunxin_accid=abc.
     */
    @GET("/v1/chat/invite-info")
    Observable<BaseNewRespBean<GetToInviteInfoRespBean>> getInviteInfo(@Query("call_type") int callType, @Query("from_yunxin_accid") String fromYunxinAccid);

    /**
     * Uses the raw envelope type, so the data arrives untyped and callers must cast it. Here num
     * is a String, whereas the draw methods take it as an int.
     */
    @POST("/v1/gift/reward")
    @FormUrlEncoded
    Observable<BaseNewRespBean> rewardGift(@Field("gift_id") int giftId, @Field("to_yunxin_accid") String toYunxinAccid, @Field("num") String num);

    /**
     * A Void data type means only the envelope's own fields are useful. hang_up is passed as text,
     * so the caller chooses its exact spelling.
     */
    @POST("/v1/chat/un-invite")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> cancelInvite(@Field("type") int type, @Field("from_yunxin_accid") String fromYunxinAccid, @Field("to_yunxin_accid") String toYunxinAccid, @Field("hang_up") String hangUp);

    /**
     * room_id is a String here but a long in setLiveManager. Both serialize to the same decimal
     * text.
     */
    @GET("/v1/live/manager-list")
    Observable<BaseNewRespBean<List<LiveManagerInfo>>> getLiveManagerList(@Query("room_id") String roomId);

    /**
     * behavior is a String here but an int in setUserBlack, followLiveRoom and muteLiveUser. The
     * wire form is the same for equal values.
     */
    @POST("/v1/live/manager")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> setLiveManager(@Field("room_id") long roomId, @Field("uid") String uid, @Field("behavior") String behavior);

    /**
     * Unlike the keyed methods, this one sends a single MultipartBody.Part part under the Multipart
     * and Part annotations. uploadChatScore uses the same shape with a list of parts.
     */
    @POST("/v1/live/set-cover")
    @Multipart
    Observable<BaseNewRespBean<String>> setLiveCover(@Part MultipartBody.Part cover);

    /**
     * Returns EmptyBean instead of Void, so the data is parsed into an object with no fields.
     */
    @POST("/v1/user/black")
    @FormUrlEncoded
    Observable<BaseNewRespBean<EmptyBean>> setUserBlack(@Field("to_user_id") String toUserId, @Field("behavior") int behavior);

    /**
     * Joining needs the anchor together with id and price_id. quitClub below needs only the
     * anchor.
     */
    @POST("/v1/fans/join-club")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> joinClub(@Field("anchor_id") String anchorId, @Field("id") int id, @Field("price_id") int priceId);

    @POST("/v1/fans/quit-club")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> quitClub(@Field("anchor_id") String anchorId);

    /**
     * callType is a String here but an int in callUser and getInviteInfo. A null attach is dropped
     * from the query string.
     */
    @GET("/v1/chat/verification")
    Observable<BaseNewRespBean<CheckCanAvChatResBean>> checkCanAvChat(@Query("callType") String callType, @Query("toUid") int toUid, @Query("attach") String attach);

    /**
     * Hits the same path as getFansMemberInfoPage but parses into GetFansMemberRespBean and takes
     * a long page. The two must stay in step if the response shape changes.
     */
    @GET("/v1/fans/member-info")
    Observable<BaseNewRespBean<GetFansMemberRespBean>> getFansMemberInfo(@Query("anchor_id") String anchorId, @Query("page") long page);

    @GET("/v1/medal/series-lists")
    Observable<BaseNewRespBean<List<MedalBean>>> getMedalSeriesLists(@Query("uid") String uid, @Query("sub_type") String subType);

    /**
     * The record, the target uid and an int behavior are combined in one form body.
     */
    @POST("/v1/live/follow")
    @FormUrlEncoded
    Observable<BaseNewRespBean<EmptyBean>> followLiveRoom(@Field("record_id") String recordId, @Field("uid") String uid, @Field("behavior") int behavior);

    @POST("/v1/live/user-info")
    @FormUrlEncoded
    Observable<BaseNewRespBean<LiveRoomUserInfo>> getLiveRoomUserInfo(@Field("record_id") String recordId, @Field("uid") String uid, @Field("room_id") String roomId);

    /**
     * Retrofit writes one pair per list element with the name URL-encoded, so [3, 7] becomes
     * uids%5B%5D=3&uids%5B%5D=7. An empty list sends no uids at all.
     */
    @POST("/v1/fans/kick-fans")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> kickFans(@Field("uids[]") List<Integer> uids);

    /**
     * The only method whose target address comes from the caller instead of the annotation, with
     * caller-supplied headers and a raw body. It also returns retrofit2.Call, not the
     * Observable wrapper every other method uses, so callers must handle its result differently.
     */
    @POST
    retrofit2.Call<QiNiuMessageBean> uploadQiNiuMessage(@Url String url, @HeaderMap Map<String, String> headers, @retrofit2.http.Body RequestBody body);

    @GET("/v1/task/recharge-info")
    Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo();

    /**
     * page and anchor_type are query values, so page 2 with type 1 gives ?page=2&anchor_type=1.
     */
    @GET("/v1/pk/pk-user-list")
    Observable<BaseNewRespBean<AnchorPKListBean>> getPkUserList(@Query("page") int page, @Query("anchor_type") int anchorType);

    /**
     * Object data leaves the payload to whatever the JSON converter builds for an untyped value.
     */
    @POST("/v1/gift/horn-use")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Object>> useHorn(@Field("id") int id, @Field("msg") String msg, @Field("room_id") String roomId);

    /**
     * Same endpoint as getFansMemberInfo, parsed as FansResult with an int page.
     */
    @GET("/v1/fans/member-info")
    Observable<BaseNewRespBean<FansResult>> getFansMemberInfoPage(@Query("anchor_id") String anchorId, @Query("page") int page);

    @GET("/v1/live/rank-list")
    Observable<BaseNewRespBean<LiveRoomRankBean>> getLiveRoomRank(@Query("anchor_id") String anchorId, @Query("page") int page, @Query("type") int type);

    @POST("/v1/chat/log")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> uploadChatLog(@Field("call_id") String callId, @Field("steps") String steps, @Field("log") String log);

    /**
     * Each part in the list becomes one multipart section, so callers build the names and bodies
     * themselves.
     */
    @POST("/v1/chat/score")
    @Multipart
    Observable<BaseNewRespBean> uploadChatScore(@Part List<MultipartBody.Part> parts);

    @GET("/v1/pk/rand-pk-user")
    Observable<BaseNewRespBean<LiveMatchUserInfo>> getRandomPkUser();

    @POST("/v1/task/info")
    @FormUrlEncoded
    Observable<BaseNewRespBean<TaskInfoRespBean>> getTaskInfo(@Field("scene") int scene);

    /**
     * The pkId from an invite is reused by setPkConnectStatus, finishPk and getPkDonorList.
     */
    @POST("/v1/pk/response-invite")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> responsePkInvite(@Field("pkId") int pkId, @Field("response") int response);

    @POST("/v1/pk/connect-status")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> setPkConnectStatus(@Field("pkId") int pkId, @Field("status") int status);

    @POST("/v1/chat/account")
    @FormUrlEncoded
    Observable<BaseNewRespBean<String>> getChatAccount(@Field("roomId") String roomId, @Field("agoraDuration") int agoraDuration);

    /**
     * Returns a plain list, while getLiveOnlineUserList posts the same three keys to user-list-new
     * and parses a wrapper bean.
     */
    @POST("/v1/live/user-list")
    @FormUrlEncoded
    Observable<BaseNewRespBean<List<LiveRoomUserListInfo>>> getLiveUserList(@Field("record_id") String recordId, @Field("page") int page, @Field("behavior") int behavior);

    @GET("/v1/user/info")
    Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

    @GET("/v1/user/black-list")
    Observable<BaseNewRespBean<List<UserBlackInfo>>> getUserBlackList(@Query("page") int page);

    /**
     * Returns the same TaskInfoRespBean as getTaskInfo, so callers can refresh task state from the
     * reward response.
     */
    @POST("/v1/task/reward")
    @FormUrlEncoded
    Observable<BaseNewRespBean<TaskInfoRespBean>> rewardTask(@Field("scene") int scene, @Field("task_id") int taskId);

    /**
     * close_result is sent as an int next to the record id. The response carries CloseRoomInfo.
     */
    @POST("/v1/live/close")
    @FormUrlEncoded
    Observable<BaseNewRespBean<CloseRoomInfo>> closeLiveRoom(@Field("record_id") String recordId, @Field("close_result") int closeResult);

    @GET("/v1/fans/info")
    Observable<BaseNewRespBean<FansMainPageRespBean>> getFansInfo(@Query("anchor_id") String anchorId);

    @GET("/v1/fans/rank-info")
    Observable<BaseNewRespBean<GetFansRankListRespBean>> getFansRankInfo(@Query("anchor_id") String anchorId);

    @GET("/v1/live/banner-lists")
    Observable<BaseNewRespBean<List<LiveRoomBannerBean>>> getLiveBanners(@Query("uid") String uid);

    /**
     * to_uid is a String here, while callUser's toUid is an int.
     */
    @POST("/v1/pk/invite")
    @FormUrlEncoded
    Observable<BaseNewRespBean<LiveRoomInviteBean>> invitePk(@Field("to_uid") String toUid, @Field("type") int type, @Field("anchor_type") int anchorType);

    @GET("/v1/medal/info")
    Observable<BaseNewRespBean<List<MedalWithTabBean>>> getMedalInfo();

    @GET("/v1/medal/check-lists")
    Observable<BaseNewRespBean<List<MedalBean>>> getMedalCheckLists(@Query("uid") String uid);

    @POST("/v1/fans/update-name")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> updateFansName(@Field("name") String name);

    /**
     * room_id is an int here, unlike the String and long forms used elsewhere.
     */
    @POST("/v1/task/live")
    @FormUrlEncoded
    Observable<BaseNewRespBean<List<LiveTaskBean>>> getLiveTasks(@Field("room_id") int roomId);

    @POST("/v1/task/received")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> setTaskReceived(@Field("task_id") int taskId, @Field("room_id") int roomId);

    @POST("/v1/live/mute")
    @FormUrlEncoded
    Observable<BaseNewRespBean<EmptyBean>> muteLiveUser(@Field("record_id") String recordId, @Field("uid") int uid, @Field("behavior") int behavior);

    @POST("/v1/task/recharge-reward")
    @FormUrlEncoded
    Observable<BaseNewRespBean<RechargeInfoRespBean>> rewardRecharge(@Field("a_id") String aId);

    /**
     * Returns BaseRespBean rather than BaseNewRespBean, as followUser does, so its envelope is
     * parsed with a different model.
     */
    @POST("/v1/home-page/cancel-follow")
    @FormUrlEncoded
    Observable<BaseRespBean> cancelFollowUser(@Field("to_user_id") int toUserId);

    /**
     * Both ids travel as query values, such as ?pkId=5&anchorId=9.
     */
    @GET("/v1/pk/donor-list")
    Observable<BaseNewRespBean<DonorListBean>> getPkDonorList(@Query("pkId") int pkId, @Query("anchorId") int anchorId);

    @GET("/v1/gift/get-horn-num")
    Observable<BaseNewRespBean<List<TrumpetBean>>> getHornNum(@Query("anchor_id") String anchorId);

    @POST("/v1/home-page/follow")
    @FormUrlEncoded
    Observable<BaseRespBean> followUser(@Field("to_user_id") int toUserId);

    @POST("/v1/live/user-list-new")
    @FormUrlEncoded
    Observable<BaseNewRespBean<LiveRoomOnLineUserListBean>> getLiveOnlineUserList(@Field("record_id") String recordId, @Field("page") int page, @Field("behavior") int behavior);

    @POST("/v1/live/remove")
    @FormUrlEncoded
    Observable<BaseNewRespBean<EmptyBean>> removeLiveUser(@Field("record_id") String recordId);

    /**
     * A form POST whose body holds only scene. It pairs with drawTurntable.
     */
    @POST("/v1/turntable/list")
    @FormUrlEncoded
    Observable<BaseNewRespBean<GameGiftsResp>> getTurntableGifts(@Field("scene") int scene);

    @POST("/v1/medal/use-medal")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> useMedal(@Field("id") String id);

    /**
     * Paged by an int page query value, such as ?page=1.
     */
    @GET("/v1/pk/pk-record")
    Observable<BaseNewRespBean<AnchorFightingListInfo>> getPkRecord(@Query("page") int page);

    @GET("/v1/fans/join-info")
    Observable<BaseNewRespBean<List<JoinClubBean>>> getJoinClubInfo(@Query("type") String type);

    @GET("/v1/follow/leave-live-recommend")
    Observable<BaseNewRespBean<List<LeaveRecommendAnchorBean>>> getLeaveRecommendAnchors(@Query("anchor_id") String anchorId);

    @POST("/v1/pk/finish")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> finishPk(@Field("pkId") int pkId);

    /**
     * Returns LiveSlideBean for the joined record.
     */
    @POST("/v1/live/join")
    @FormUrlEncoded
    Observable<BaseNewRespBean<LiveSlideBean>> joinLive(@Field("record_id") String recordId);

    @POST("/v1/pk/modify")
    @FormUrlEncoded
    Observable<BaseNewRespBean<Void>> modifyPkStatus(@Field("status") int status);

    /**
     * A bodyless POST. exchangeProp below returns the same PropExchangeBean, so callers can redraw
     * the list from the exchange result.
     */
    @POST("/v1/prop-exchange/list")
    Observable<BaseNewRespBean<PropExchangeBean>> getPropExchangeList();

    @POST("/v1/prop-exchange/exchange")
    @FormUrlEncoded
    Observable<BaseNewRespBean<PropExchangeBean>> exchangeProp(@Field("exchange_id") int exchangeId);

    /**
     * Sends only the title and returns the LiveProjectBean that initLive also yields.
     */
    @POST("/v1/live/build")
    @FormUrlEncoded
    Observable<BaseNewRespBean<LiveProjectBean>> buildLive(@Field("title") String title);
}
