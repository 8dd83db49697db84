package com.yr.agora.api;

import O00000o.O000000o.O0000o00;

import O0000O0o.O0000oo;
import O0000O0o.O000O00o;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000Oo;
import O0000Oo0.O0000oO.O0000Ooo;
import O0000Oo0.O0000oO.O0000o;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOO;
import O0000Oo0.O0000oO.O0000ooO;

import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.DonorListBean;
import com.yr.agora.bean.EmptyBean;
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
 * Each method declares one server call. The string on the method annotation is its path, and the
 * strings on the parameter annotations are the keys sent for each argument, so renaming a Java
 * parameter has no effect on the request but changing a key string does. Methods with a path and
 * no parameters, such as initLive, send no arguments.
 */
public interface LiveApi {
    @O0000o0O("/v1/live/init")
    O0000o00<BaseNewRespBean<LiveProjectBean>> initLive();

    /**
     * The parameter keys mix camelCase ("toUid", "callType") and snake_case ("total_call_id").
     * Each key must match the server spelling exactly, so don't normalise them.
     */
    @O0000o0O("/v1/chat/call")
    @O00000oO_2
    O0000o00<BaseNewRespBean<AgoraCallInfoData>> callUser(@O00000o0_2("total_call_id") int totalCallId, @O00000o0_2("toUid") int toUid, @O00000o0_2("callType") int callType, @O00000o0_2("autoType") int autoType, @O00000o0_2("ext") String ext);

    @O0000o0O("/v1/turntable/draw")
    @O00000oO_2
    O0000o00<BaseNewRespBean<RewardGiftResp>> drawTurntable(@O00000o0_2("scene") int scene, @O00000o0_2("num") int num, @O00000o0_2("to_yunxin_accid") String toYunxinAccid);

    @O0000o0O("/v1/lottery-activity/draw")
    @O00000oO_2
    O0000o00<BaseNewRespBean<TreasureGiftBean>> drawLottery(@O00000o0_2("scene") int scene, @O00000o0_2("num") int num, @O00000o0_2("to_yunxin_accid") String toYunxinAccid, @O00000o0_2("aid") int aid);

    @O0000o0O("/v1/lottery-activity/list")
    O0000o00<BaseNewRespBean<GameTreasureLotteryBean>> getLotteryList();

    @O0000o0O("/v1/live/start")
    @O00000oO_2
    O0000o00<BaseNewRespBean<LiveItemBean>> startLive(@O00000o0_2("record_id") String recordId);

    /**
     * This path is written without the leading "/" that every other path here has. Keep the string
     * exactly as written.
     */
    @O0000o0O("v1/chat/un-call")
    @O00000oO_2
    O0000o00<BaseNewRespBean<String>> cancelCall(@O00000o0_2("roomId") String roomId);

    @O0000o0O("/v1/chat/answer")
    @O00000oO_2
    O0000o00<BaseNewRespBean<String>> answerChat(@O00000o0_2("roomId") String roomId);

    @O00000oo_2("/v1/chat/invite-info")
    O0000o00<BaseNewRespBean<GetToInviteInfoRespBean>> getInviteInfo(@O0000oOO("call_type") int callType, @O0000oOO("from_yunxin_accid") String fromYunxinAccid);

    /**
     * num is a String here, but an int in drawTurntable and drawLottery.
     */
    @O0000o0O("/v1/gift/reward")
    @O00000oO_2
    O0000o00<BaseNewRespBean> rewardGift(@O00000o0_2("gift_id") int giftId, @O00000o0_2("to_yunxin_accid") String toYunxinAccid, @O00000o0_2("num") String num);

    @O0000o0O("/v1/chat/un-invite")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> cancelInvite(@O00000o0_2("type") int type, @O00000o0_2("from_yunxin_accid") String fromYunxinAccid, @O00000o0_2("to_yunxin_accid") String toYunxinAccid, @O00000o0_2("hang_up") String hangUp);

    @O00000oo_2("/v1/live/manager-list")
    O0000o00<BaseNewRespBean<List<LiveManagerInfo>>> getLiveManagerList(@O0000oOO("room_id") String roomId);

    /**
     * room_id is a long here but a String in getLiveManagerList and an int in getLiveTasks and
     * setTaskReceived. The same key has a different Java type per method, so callers convert for
     * each one.
     */
    @O0000o0O("/v1/live/manager")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> setLiveManager(@O00000o0_2("room_id") long roomId, @O00000o0_2("uid") String uid, @O00000o0_2("behavior") String behavior);

    /**
     * Unlike the keyed methods, this one sends a single O0000oo.O00000Oo_2 part under the O0000Ooo
     * and O0000o annotations. uploadChatScore uses the same shape with a list of parts.
     */
    @O0000o0O("/v1/live/set-cover")
    @O0000Ooo
    O0000o00<BaseNewRespBean<String>> setLiveCover(@O0000o O0000oo.O00000Oo_2 cover);

    @O0000o0O("/v1/user/black")
    @O00000oO_2
    O0000o00<BaseNewRespBean<EmptyBean>> setUserBlack(@O00000o0_2("to_user_id") String toUserId, @O00000o0_2("behavior") int behavior);

    @O0000o0O("/v1/fans/join-club")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> joinClub(@O00000o0_2("anchor_id") String anchorId, @O00000o0_2("id") int id, @O00000o0_2("price_id") int priceId);

    @O0000o0O("/v1/fans/quit-club")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> quitClub(@O00000o0_2("anchor_id") String anchorId);

    @O00000oo_2("/v1/chat/verification")
    O0000o00<BaseNewRespBean<CheckCanAvChatResBean>> checkCanAvChat(@O0000oOO("callType") String callType, @O0000oOO("toUid") int toUid, @O0000oOO("attach") String attach);

    /**
     * This and getFansMemberInfoPage hit the same path, "/v1/fans/member-info". They differ only
     * in page type (long here, int there) and in how the response is read. Changing the server
     * reply affects both.
     */
    @O00000oo_2("/v1/fans/member-info")
    O0000o00<BaseNewRespBean<GetFansMemberRespBean>> getFansMemberInfo(@O0000oOO("anchor_id") String anchorId, @O0000oOO("page") long page);

    @O00000oo_2("/v1/medal/series-lists")
    O0000o00<BaseNewRespBean<List<MedalBean>>> getMedalSeriesLists(@O0000oOO("uid") String uid, @O0000oOO("sub_type") String subType);

    @O0000o0O("/v1/live/follow")
    @O00000oO_2
    O0000o00<BaseNewRespBean<EmptyBean>> followLiveRoom(@O00000o0_2("record_id") String recordId, @O00000o0_2("uid") String uid, @O00000o0_2("behavior") int behavior);

    @O0000o0O("/v1/live/user-info")
    @O00000oO_2
    O0000o00<BaseNewRespBean<LiveRoomUserInfo>> getLiveRoomUserInfo(@O00000o0_2("record_id") String recordId, @O00000o0_2("uid") String uid, @O00000o0_2("room_id") String roomId);

    /**
     * The key is sent literally as "uids[]", brackets included, with the whole list passed under
     * it. Renaming the key to "uids" changes what the server receives.
     */
    @O0000o0O("/v1/fans/kick-fans")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> kickFans(@O00000o0_2("uids[]") List<Integer> uids);

    /**
     * The only method whose target address comes from the caller instead of the annotation, with
     * caller-supplied headers and a raw body. It also returns O0000Oo0.O00000Oo_2, not the
     * O0000o00 wrapper every other method uses, so callers must handle its result differently.
     */
    @O0000o0O
    O0000Oo0.O00000Oo_2<QiNiuMessageBean> uploadQiNiuMessage(@O0000ooO String url, @O0000Oo Map<String, String> headers, @O0000Oo0.O0000oO.O000000o_2 O000O00o body);

    @O00000oo_2("/v1/task/recharge-info")
    O0000o00<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo();

    @O00000oo_2("/v1/pk/pk-user-list")
    O0000o00<BaseNewRespBean<AnchorPKListBean>> getPkUserList(@O0000oOO("page") int page, @O0000oOO("anchor_type") int anchorType);

    @O0000o0O("/v1/gift/horn-use")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Object>> useHorn(@O00000o0_2("id") int id, @O00000o0_2("msg") String msg, @O00000o0_2("room_id") String roomId);

    /**
     * Same path as getFansMemberInfo, but the body is read as FansResult. Keep the two result
     * types compatible with one server response.
     */
    @O00000oo_2("/v1/fans/member-info")
    O0000o00<BaseNewRespBean<FansResult>> getFansMemberInfoPage(@O0000oOO("anchor_id") String anchorId, @O0000oOO("page") int page);

    @O00000oo_2("/v1/live/rank-list")
    O0000o00<BaseNewRespBean<LiveRoomRankBean>> getLiveRoomRank(@O0000oOO("anchor_id") String anchorId, @O0000oOO("page") int page, @O0000oOO("type") int type);

    @O0000o0O("/v1/chat/log")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> uploadChatLog(@O00000o0_2("call_id") String callId, @O00000o0_2("steps") String steps, @O00000o0_2("log") String log);

    /**
     * Takes any number of parts in one request. The order of the list is the order they are passed
     * on.
     */
    @O0000o0O("/v1/chat/score")
    @O0000Ooo
    O0000o00<BaseNewRespBean> uploadChatScore(@O0000o List<O0000oo.O00000Oo_2> parts);

    @O00000oo_2("/v1/pk/rand-pk-user")
    O0000o00<BaseNewRespBean<LiveMatchUserInfo>> getRandomPkUser();

    @O0000o0O("/v1/task/info")
    @O00000oO_2
    O0000o00<BaseNewRespBean<TaskInfoRespBean>> getTaskInfo(@O00000o0_2("scene") int scene);

    @O0000o0O("/v1/pk/response-invite")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> responsePkInvite(@O00000o0_2("pkId") int pkId, @O00000o0_2("response") int response);

    @O0000o0O("/v1/pk/connect-status")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> setPkConnectStatus(@O00000o0_2("pkId") int pkId, @O00000o0_2("status") int status);

    @O0000o0O("/v1/chat/account")
    @O00000oO_2
    O0000o00<BaseNewRespBean<String>> getChatAccount(@O00000o0_2("roomId") String roomId, @O00000o0_2("agoraDuration") int agoraDuration);

    @O0000o0O("/v1/live/user-list")
    @O00000oO_2
    O0000o00<BaseNewRespBean<List<LiveRoomUserListInfo>>> getLiveUserList(@O00000o0_2("record_id") String recordId, @O00000o0_2("page") int page, @O00000o0_2("behavior") int behavior);

    @O00000oo_2("/v1/user/info")
    O0000o00<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

    @O00000oo_2("/v1/user/black-list")
    O0000o00<BaseNewRespBean<List<UserBlackInfo>>> getUserBlackList(@O0000oOO("page") int page);

    @O0000o0O("/v1/task/reward")
    @O00000oO_2
    O0000o00<BaseNewRespBean<TaskInfoRespBean>> rewardTask(@O00000o0_2("scene") int scene, @O00000o0_2("task_id") int taskId);

    @O0000o0O("/v1/live/close")
    @O00000oO_2
    O0000o00<BaseNewRespBean<CloseRoomInfo>> closeLiveRoom(@O00000o0_2("record_id") String recordId, @O00000o0_2("close_result") int closeResult);

    @O00000oo_2("/v1/fans/info")
    O0000o00<BaseNewRespBean<FansMainPageRespBean>> getFansInfo(@O0000oOO("anchor_id") String anchorId);

    @O00000oo_2("/v1/fans/rank-info")
    O0000o00<BaseNewRespBean<GetFansRankListRespBean>> getFansRankInfo(@O0000oOO("anchor_id") String anchorId);

    @O00000oo_2("/v1/live/banner-lists")
    O0000o00<BaseNewRespBean<List<LiveRoomBannerBean>>> getLiveBanners(@O0000oOO("uid") String uid);

    @O0000o0O("/v1/pk/invite")
    @O00000oO_2
    O0000o00<BaseNewRespBean<LiveRoomInviteBean>> invitePk(@O00000o0_2("to_uid") String toUid, @O00000o0_2("type") int type, @O00000o0_2("anchor_type") int anchorType);

    @O00000oo_2("/v1/medal/info")
    O0000o00<BaseNewRespBean<List<MedalWithTabBean>>> getMedalInfo();

    @O00000oo_2("/v1/medal/check-lists")
    O0000o00<BaseNewRespBean<List<MedalBean>>> getMedalCheckLists(@O0000oOO("uid") String uid);

    @O0000o0O("/v1/fans/update-name")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> updateFansName(@O00000o0_2("name") String name);

    @O0000o0O("/v1/task/live")
    @O00000oO_2
    O0000o00<BaseNewRespBean<List<LiveTaskBean>>> getLiveTasks(@O00000o0_2("room_id") int roomId);

    @O0000o0O("/v1/task/received")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> setTaskReceived(@O00000o0_2("task_id") int taskId, @O00000o0_2("room_id") int roomId);

    @O0000o0O("/v1/live/mute")
    @O00000oO_2
    O0000o00<BaseNewRespBean<EmptyBean>> muteLiveUser(@O00000o0_2("record_id") String recordId, @O00000o0_2("uid") int uid, @O00000o0_2("behavior") int behavior);

    @O0000o0O("/v1/task/recharge-reward")
    @O00000oO_2
    O0000o00<BaseNewRespBean<RechargeInfoRespBean>> rewardRecharge(@O00000o0_2("a_id") String aId);

    /**
     * This method and followUser read the reply into BaseRespBean, not the BaseNewRespBean
     * envelope the other methods use. Code that unwraps responses must treat them separately.
     */
    @O0000o0O("/v1/home-page/cancel-follow")
    @O00000oO_2
    O0000o00<BaseRespBean> cancelFollowUser(@O00000o0_2("to_user_id") int toUserId);

    /**
     * The keys here are camelCase "pkId" and "anchorId", unlike the "anchor_id" used by the fans
     * and gift methods.
     */
    @O00000oo_2("/v1/pk/donor-list")
    O0000o00<BaseNewRespBean<DonorListBean>> getPkDonorList(@O0000oOO("pkId") int pkId, @O0000oOO("anchorId") int anchorId);

    @O00000oo_2("/v1/gift/get-horn-num")
    O0000o00<BaseNewRespBean<List<TrumpetBean>>> getHornNum(@O0000oOO("anchor_id") String anchorId);

    @O0000o0O("/v1/home-page/follow")
    @O00000oO_2
    O0000o00<BaseRespBean> followUser(@O00000o0_2("to_user_id") int toUserId);

    @O0000o0O("/v1/live/user-list-new")
    @O00000oO_2
    O0000o00<BaseNewRespBean<LiveRoomOnLineUserListBean>> getLiveOnlineUserList(@O00000o0_2("record_id") String recordId, @O00000o0_2("page") int page, @O00000o0_2("behavior") int behavior);

    @O0000o0O("/v1/live/remove")
    @O00000oO_2
    O0000o00<BaseNewRespBean<EmptyBean>> removeLiveUser(@O00000o0_2("record_id") String recordId);

    /**
     * This listing call is declared with the same annotation pair as the draw and write calls, not
     * with the annotation used by the other list and info reads.
     */
    @O0000o0O("/v1/turntable/list")
    @O00000oO_2
    O0000o00<BaseNewRespBean<GameGiftsResp>> getTurntableGifts(@O00000o0_2("scene") int scene);

    @O0000o0O("/v1/medal/use-medal")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> useMedal(@O00000o0_2("id") String id);

    @O00000oo_2("/v1/pk/pk-record")
    O0000o00<BaseNewRespBean<AnchorFightingListInfo>> getPkRecord(@O0000oOO("page") int page);

    @O00000oo_2("/v1/fans/join-info")
    O0000o00<BaseNewRespBean<List<JoinClubBean>>> getJoinClubInfo(@O0000oOO("type") String type);

    @O00000oo_2("/v1/follow/leave-live-recommend")
    O0000o00<BaseNewRespBean<List<LeaveRecommendAnchorBean>>> getLeaveRecommendAnchors(@O0000oOO("anchor_id") String anchorId);

    @O0000o0O("/v1/pk/finish")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> finishPk(@O00000o0_2("pkId") int pkId);

    @O0000o0O("/v1/live/join")
    @O00000oO_2
    O0000o00<BaseNewRespBean<LiveSlideBean>> joinLive(@O00000o0_2("record_id") String recordId);

    @O0000o0O("/v1/pk/modify")
    @O00000oO_2
    O0000o00<BaseNewRespBean<Void>> modifyPkStatus(@O00000o0_2("status") int status);

    /**
     * Declared with the same method annotation as exchangeProp, but takes no arguments and so
     * carries no second annotation.
     */
    @O0000o0O("/v1/prop-exchange/list")
    O0000o00<BaseNewRespBean<PropExchangeBean>> getPropExchangeList();

    @O0000o0O("/v1/prop-exchange/exchange")
    @O00000oO_2
    O0000o00<BaseNewRespBean<PropExchangeBean>> exchangeProp(@O00000o0_2("exchange_id") int exchangeId);

    /**
     * title is the only value sent. The reply is read as the same LiveProjectBean that initLive
     * returns.
     */
    @O0000o0O("/v1/live/build")
    @O00000oO_2
    O0000o00<BaseNewRespBean<LiveProjectBean>> buildLive(@O00000o0_2("title") String title);
}
