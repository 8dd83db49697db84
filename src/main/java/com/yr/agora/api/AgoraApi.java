/*
 * Static wrappers over LiveApi, grouped by feature. Each method looks up the service, calls one
 * endpoint with the arguments as given, and passes the result through on(), so the request runs on
 * the io scheduler and results arrive on the main thread. Several public methods are aliases that
 * share one endpoint and one set of arguments. Nothing is sent until the returned Observable is
 * subscribed, and disposing it is up to the caller.
 */
package com.yr.agora.api;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import okhttp3.MultipartBody;

import com.yr.agora.bean.AnchorFightingListInfo;
import com.yr.agora.bean.AnchorPKListBean;
import com.yr.agora.bean.CheckCanAvChatResBean;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.DonorListBean;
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
import com.yr.agora.bean.RewardGiftResp;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.bean.TreasureGiftBean;
import com.yr.agora.bean.TrumpetBean;
import com.yr.agora.bean.UserBlackInfo;
import com.yr.messagecenter.bean.AgoraCallInfoData;
import com.yr.network.NetworkManager;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.MedalBean;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

/**
 * Static entry point for the live-room, call, PK, fans and game endpoints of {@link LiveApi}.
 * Each method calls one declared endpoint (the one whose keys and reply type match the caller's
 * arguments and observer) on the io thread and hands the reply to the main thread.
 */
public class AgoraApi {

    /**
     * Asks NetworkManager for the service on every call rather than keeping it in a field.
     */
    private static LiveApi api() {
        return NetworkManager.getInstance().getService(LiveApi.class);
    }

    /**
     * on() only composes operators: subscribeOn moves the request to the io pool, and observeOn
     * delivers onNext and onError on the main thread, where views may be touched.
     */
    private static <T> Observable<T> on(Observable<T> o) {
        return o.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    // live room (viewer)
    public static Observable<BaseNewRespBean<LiveSlideBean>> getLiveSlide(String recordId) { return on(api().joinLive(recordId)); }
    /**
     * The reply data is EmptyBean, so success can only be read from the wrapper.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> closeLiveRecord(String recordId) { return on(api().removeLiveUser(recordId)); }
    /**
     * roomId is an int here, while the room-user lookups below take it as a String.
     */
    public static Observable<BaseNewRespBean<List<LiveTaskBean>>> getRoomTasks(int roomId) { return on(api().getLiveTasks(roomId)); }
    /**
     * With Void as the data type, callers read only the wrapper's status, not a payload.
     */
    public static Observable<BaseNewRespBean<Void>> finishLiveTask(int taskId, int roomId) { return on(api().setTaskReceived(taskId, roomId)); }
    /**
     * getManagerInfo, getRoomUserInfo and getLiveRoomUserInfo send the same three strings to the
     * same endpoint and return the same reply; changing one leaves the other two untouched.
     */
    public static Observable<BaseNewRespBean<LiveRoomUserInfo>> getManagerInfo(String recordId, String uid, String roomId) { return on(api().getLiveRoomUserInfo(recordId, uid, roomId)); }
    public static Observable<BaseNewRespBean<LiveRoomUserInfo>> getRoomUserInfo(String recordId, String uid, String roomId) { return on(api().getLiveRoomUserInfo(recordId, uid, roomId)); }
    public static Observable<BaseNewRespBean<LiveRoomUserInfo>> getLiveRoomUserInfo(String recordId, String uid, String roomId) { return on(api().getLiveRoomUserInfo(recordId, uid, roomId)); }
    /**
     * Overloaded with follow(int) further down, which goes to a different endpoint; Java picks
     * between them by argument types.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> follow(String recordId, String anchorId, int behavior) { return on(api().followLiveRoom(recordId, anchorId, behavior)); }
    /**
     * Same endpoint as UserServerApi.getUserIndex, but here the caller receives the whole wrapper
     * without any check applied.
     */
    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfoIndex() { return on(api().getUserInfo()); }
    public static Observable<BaseNewRespBean<List<TrumpetBean>>> getTrumpetList(String anchorId) { return on(api().getHornNum(anchorId)); }
    /**
     * The reply data is typed Object, so callers cannot rely on its shape.
     */
    public static Observable<BaseNewRespBean<Object>> sendTrumpet(int id, String msg, String roomId) { return on(api().useHorn(id, msg, roomId)); }
    /**
     * getRoomBanners and getBanners are interchangeable; both send uid to the same banner
     * endpoint.
     */
    public static Observable<BaseNewRespBean<List<LiveRoomBannerBean>>> getRoomBanners(String uid) { return on(api().getLiveBanners(uid)); }
    public static Observable<BaseNewRespBean<List<LiveRoomBannerBean>>> getBanners(String uid) { return on(api().getLiveBanners(uid)); }
    public static Observable<BaseNewRespBean<List<LeaveRecommendAnchorBean>>> getRecommend(String anchorId) { return on(api().getLeaveRecommendAnchors(anchorId)); }

    // room users: online, rank, managers, mutes, blacklist
    public static Observable<BaseNewRespBean<LiveRoomOnLineUserListBean>> getOnlineUsers(String recordId, int page, int behavior) { return on(api().getLiveOnlineUserList(recordId, page, behavior)); }
    /**
     * Unlike getOnlineUsers, this takes the same three arguments but replies with a plain list
     * rather than one bean.
     */
    public static Observable<BaseNewRespBean<List<LiveRoomUserListInfo>>> getLiveRoomUserList(String recordId, int page, int behavior) { return on(api().getLiveUserList(recordId, page, behavior)); }
    /**
     * page and type are passed on as given; nothing is checked here.
     */
    public static Observable<BaseNewRespBean<LiveRoomRankBean>> getRankList(String anchorId, int page, int type) { return on(api().getLiveRoomRank(anchorId, page, type)); }
    /**
     * roomId is a String here, while setRoomManager takes a long, so callers have to convert
     * between the two forms.
     */
    public static Observable<BaseNewRespBean<List<LiveManagerInfo>>> getManagerList(String roomId) { return on(api().getLiveManagerList(roomId)); }
    public static Observable<BaseNewRespBean<Void>> setRoomManager(long roomId, String uid, String behavior) { return on(api().setLiveManager(roomId, uid, behavior)); }
    public static Observable<BaseNewRespBean<Void>> muteUserInRoom(long roomId, String uid, String behavior) { return on(api().setLiveManager(roomId, uid, behavior)); }
    /**
     * muteUser(String, int, int) and setLiveRoomUserMute send identical arguments to the same
     * endpoint; uid is an int here, whereas the room-info calls take it as a String.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> muteUser(String recordId, int uid, int behavior) { return on(api().muteLiveUser(recordId, uid, behavior)); }
    public static Observable<BaseNewRespBean<EmptyBean>> setLiveRoomUserMute(String recordId, int uid, int behavior) { return on(api().muteLiveUser(recordId, uid, behavior)); }
    public static Observable<BaseNewRespBean<List<UserBlackInfo>>> getRoomUserList(int page) { return on(api().getUserBlackList(page)); }
    public static Observable<BaseNewRespBean<EmptyBean>> muteUser(String toUserId, int behavior) { return on(api().setUserBlack(toUserId, behavior)); }
    /**
     * behavior is passed on unchanged; this method does not check its meaning.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> setBlacklist(String toUserId, int behavior) { return on(api().setUserBlack(toUserId, behavior)); }
    /**
     * followUser and follow(int) share one endpoint. Both return the older BaseRespBean rather
     * than BaseNewRespBean.
     */
    public static Observable<BaseRespBean> followUser(int toUserId) { return on(api().followUser(toUserId)); }
    public static Observable<BaseRespBean> follow(int toUserId) { return on(api().followUser(toUserId)); }
    public static Observable<BaseRespBean> unfollow(int toUserId) { return on(api().cancelFollowUser(toUserId)); }

    // anchor
    public static Observable<BaseNewRespBean<LiveProjectBean>> getLiveProject() { return on(api().initLive()); }
    /**
     * Replies with the same LiveProjectBean type as getLiveProject.
     */
    public static Observable<BaseNewRespBean<LiveProjectBean>> openLiveRoom(String title) { return on(api().buildLive(title)); }
    /**
     * The cover is sent as one multipart part, and the reply data is a String.
     */
    public static Observable<BaseNewRespBean<String>> upload(MultipartBody.Part cover) { return on(api().setLiveCover(cover)); }
    public static Observable<BaseNewRespBean<LiveItemBean>> getLiveItem(String recordId) { return on(api().startLive(recordId)); }
    /**
     * closeResult goes through as given; the reply is the summary in CloseRoomInfo.
     */
    public static Observable<BaseNewRespBean<CloseRoomInfo>> closeLive(String recordId, int closeResult) { return on(api().closeLiveRoom(recordId, closeResult)); }

    // PK
    public static Observable<BaseNewRespBean<LiveMatchUserInfo>> randomMatch() { return on(api().getRandomPkUser()); }
    /**
     * invitePk and inviteAnchor are identical; toUid is a String, the same as
     * AnchorPKListBean.AnchorInfo.uid.
     */
    public static Observable<BaseNewRespBean<LiveRoomInviteBean>> invitePk(String toUid, int type, int anchorType) { return on(api().invitePk(toUid, type, anchorType)); }
    public static Observable<BaseNewRespBean<LiveRoomInviteBean>> inviteAnchor(String toUid, int type, int anchorType) { return on(api().invitePk(toUid, type, anchorType)); }
    /**
     * page and anchorType are passed through unchanged.
     */
    public static Observable<BaseNewRespBean<AnchorPKListBean>> getPkAnchorList(int page, int anchorType) { return on(api().getPkUserList(page, anchorType)); }
    public static Observable<BaseNewRespBean<AnchorFightingListInfo>> getAnchorFightingList(int page) { return on(api().getPkRecord(page)); }
    /**
     * pkId and anchorId are ints here, while the invite calls take the user id as a String.
     */
    public static Observable<BaseNewRespBean<DonorListBean>> getPkDonorList(int pkId, int anchorId) { return on(api().getPkDonorList(pkId, anchorId)); }
    /**
     * respondPk passes its response value unchanged; startPk sends the same pair to the same
     * endpoint.
     */
    public static Observable<BaseNewRespBean<Void>> respondPk(int pkId, int response) { return on(api().responsePkInvite(pkId, response)); }
    public static Observable<BaseNewRespBean<Void>> startPk(int pkId, int response) { return on(api().responsePkInvite(pkId, response)); }
    public static Observable<BaseNewRespBean<Void>> endPk(int pkId, int status) { return on(api().setPkConnectStatus(pkId, status)); }
    /**
     * Sends only a status, with no PK id.
     */
    public static Observable<BaseNewRespBean<Void>> requestInviteState(int status) { return on(api().modifyPkStatus(status)); }
    // The more menu's "关闭PK" passes the running PK's id: it ends that PK (was sent to /v1/pk/modify as a status).
    public static Observable<BaseNewRespBean<Void>> pkRequest(int pkId) { return on(api().finishPk(pkId)); }

    // fans club and guard
    public static Observable<BaseNewRespBean<FansMainPageRespBean>> getFansMainPage(String anchorId) { return on(api().getFansInfo(anchorId)); }
    /**
     * getFans (int page) and getFansMembers (long page) call different endpoints and return
     * different reply types.
     */
    public static Observable<BaseNewRespBean<FansResult>> getFans(String anchorId, int page) { return on(api().getFansMemberInfoPage(anchorId, page)); }
    public static Observable<BaseNewRespBean<GetFansMemberRespBean>> getFansMembers(String anchorId, long page) { return on(api().getFansMemberInfo(anchorId, page)); }
    public static Observable<BaseNewRespBean<GetFansRankListRespBean>> getFansRankList(String anchorId) { return on(api().getFansRankInfo(anchorId)); }
    /**
     * getJoinClubInfo and getGuardClubs share one endpoint and are told apart only by the type
     * string the caller passes.
     */
    public static Observable<BaseNewRespBean<List<JoinClubBean>>> getJoinClubInfo(String type) { return on(api().getJoinClubInfo(type)); }
    public static Observable<BaseNewRespBean<List<JoinClubBean>>> getGuardClubs(String type) { return on(api().getJoinClubInfo(type)); }
    /**
     * joinClub and joinGuard send the same three values to the same endpoint.
     */
    public static Observable<BaseNewRespBean<Void>> joinClub(String anchorId, int id, int priceId) { return on(api().joinClub(anchorId, id, priceId)); }
    public static Observable<BaseNewRespBean<Void>> joinGuard(String anchorId, int id, int priceId) { return on(api().joinClub(anchorId, id, priceId)); }
    public static Observable<BaseNewRespBean<Void>> quitFansClub(String anchorId) { return on(api().quitClub(anchorId)); }
    public static Observable<BaseNewRespBean<Void>> modifyFansName(String name) { return on(api().updateFansName(name)); }
    /**
     * The whole uid list is sent in a single request.
     */
    public static Observable<BaseNewRespBean<Void>> removeFans(List<Integer> uids) { return on(api().kickFans(uids)); }

    // medals, tasks, games, props
    public static Observable<BaseNewRespBean<List<MedalBean>>> getAnchorMedalList(String uid) { return on(api().getMedalCheckLists(uid)); }
    /**
     * Same reply type as getAnchorMedalList, but it also filters by subType.
     */
    public static Observable<BaseNewRespBean<List<MedalBean>>> getMedals(String uid, String subType) { return on(api().getMedalSeriesLists(uid, subType)); }
    public static Observable<BaseNewRespBean<List<MedalWithTabBean>>> getMedalWithTabList() { return on(api().getMedalInfo()); }
    public static Observable<BaseNewRespBean<Void>> wearMedal(String id) { return on(api().useMedal(id)); }
    public static Observable<BaseNewRespBean<TaskInfoRespBean>> getTaskInfo(int scene) { return on(api().getTaskInfo(scene)); }
    /**
     * The reply type is the same as getTaskInfo's, so the same parsing applies to both.
     */
    public static Observable<BaseNewRespBean<TaskInfoRespBean>> claimTaskReward(int scene, int taskId) { return on(api().rewardTask(scene, taskId)); }
    public static Observable<BaseNewRespBean<GameGiftsResp>> getGameGifts(int scene) { return on(api().getTurntableGifts(scene)); }
    /**
     * Calls the turntable endpoint; LiveApi's own drawLottery is used by openTreasureBox, not by
     * this method.
     */
    public static Observable<BaseNewRespBean<RewardGiftResp>> drawLottery(int scene, int num, String toYunxinAccid) { return on(api().drawTurntable(scene, num, toYunxinAccid)); }
    public static Observable<BaseNewRespBean<GameTreasureLotteryBean>> getTreasureLotteryInfo() { return on(api().getLotteryList()); }
    /**
     * Besides scene, num and target, this passes aid to LiveApi.drawLottery.
     */
    public static Observable<BaseNewRespBean<TreasureGiftBean>> openTreasureBox(int scene, int num, String toYunxinAccid, int aid) { return on(api().drawLottery(scene, num, toYunxinAccid, aid)); }
    /**
     * Uses the raw BaseNewRespBean type, and num is sent as a String.
     */
    public static Observable<BaseNewRespBean> giveGift(int giftId, String toYunxinAccid, String num) { return on(api().rewardGift(giftId, toYunxinAccid, num)); }
    /**
     * The list call and the exchange call reply with the same PropExchangeBean type.
     */
    public static Observable<BaseNewRespBean<PropExchangeBean>> getPropExchangeList() { return on(api().getPropExchangeList()); }
    public static Observable<BaseNewRespBean<PropExchangeBean>> exchangeProp(int exchangeId) { return on(api().exchangeProp(exchangeId)); }
    public static Observable<BaseNewRespBean<com.yr.agora.bean.RechargeInfoRespBean>> getRechargeInfo() { return on(api().getRechargeInfo()); }
    /**
     * aId is a String and is passed unchanged.
     */
    public static Observable<BaseNewRespBean<com.yr.agora.bean.RechargeInfoRespBean>> rewardRecharge(String aId) { return on(api().rewardRecharge(aId)); }

    // 1v1 calls
    public static Observable<BaseNewRespBean<CheckCanAvChatResBean>> checkCanAvChat(String callType, int toUid, String attach) { return on(api().checkCanAvChat(callType, toUid, attach)); }
    /**
     * The argument order differs from the parameter order: callUser receives 0 first, then toUid,
     * callType, autoType and ext.
     */
    public static Observable<BaseNewRespBean<AgoraCallInfoData>> requestCall(int callType, int toUid, int autoType, String ext) { return on(api().callUser(0, toUid, callType, autoType, ext)); }
    /**
     * The same call as requestCall, with autoType fixed at 0.
     */
    public static Observable<BaseNewRespBean<AgoraCallInfoData>> getCallInfo(int callType, int toUid, String ext) { return on(api().callUser(0, toUid, callType, 0, ext)); }
    public static Observable<BaseNewRespBean<String>> cancelCall(String roomId) { return on(api().cancelCall(roomId)); }
    /**
     * Sends the room id to answerChat; the reply data is a String.
     */
    public static Observable<BaseNewRespBean<String>> startCall(String roomId) { return on(api().answerChat(roomId)); }
    public static Observable<BaseNewRespBean<String>> endCall(String roomId) { return on(api().answerChat(roomId)); }
    /**
     * endCall(roomId, duration) and hangUp send room id and duration to getChatAccount; the
     * one-argument endCall goes to answerChat, so which endpoint is hit depends on whether a
     * duration is passed.
     */
    public static Observable<BaseNewRespBean<String>> endCall(String roomId, int duration) { return on(api().getChatAccount(roomId, duration)); }
    public static Observable<BaseNewRespBean<String>> hangUp(String roomId, int duration) { return on(api().getChatAccount(roomId, duration)); }
    /**
     * All three values are strings, sent as given.
     */
    public static Observable<BaseNewRespBean<Void>> sendCallDetails(String callId, String steps, String log) { return on(api().uploadChatLog(callId, steps, log)); }
    /**
     * The caller builds the multipart list; the reply uses the raw wrapper type.
     */
    public static Observable<BaseNewRespBean> submitComment(List<MultipartBody.Part> parts) { return on(api().uploadChatScore(parts)); }
    // The call screen's follow button: selected (followed) sends roomReady, which takes the follow back.
    public static Observable<BaseRespBean> roomReady(int toUserId) { return on(api().cancelFollowUser(toUserId)); }
    public static Observable<BaseRespBean> acceptCall(int toUserId) { return on(api().followUser(toUserId)); }
    /**
     * Returns the invite details for a call type and the caller's accid.
     */
    public static Observable<BaseNewRespBean<GetToInviteInfoRespBean>> getToInviteInfo(int callType, String fromYunxinAccid) { return on(api().getInviteInfo(callType, fromYunxinAccid)); }
    /**
     * hangUp is a String and is passed on unchanged.
     */
    public static Observable<BaseNewRespBean<Void>> rejectInvite(int type, String fromYunxinAccid, String toYunxinAccid, String hangUp) { return on(api().cancelInvite(type, fromYunxinAccid, toYunxinAccid, hangUp)); }
}
