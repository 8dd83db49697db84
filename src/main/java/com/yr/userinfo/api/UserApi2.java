package com.yr.userinfo.api;

import O00000o.O000000o.O0000o00;

import O0000O0o.O0000oo;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000Ooo;
import O0000Oo0.O0000oO.O0000o;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOO;

import com.yr.userinfo.bean.AboutDataResult;
import com.yr.userinfo.bean.BackPackPropItemBean;
import com.yr.userinfo.bean.BackpackBean;
import com.yr.userinfo.bean.BlackListResBean;
import com.yr.userinfo.bean.ContributionListRespBean;
import com.yr.userinfo.bean.EditUserData;
import com.yr.userinfo.bean.EmptyBean;
import com.yr.userinfo.bean.GetAccountDataResp;
import com.yr.userinfo.bean.GetAuthLiveInfoRespBean;
import com.yr.userinfo.bean.GetAuthRealNameUserinfoRespBean;
import com.yr.userinfo.bean.GetAuthenInfoRespBean;
import com.yr.userinfo.bean.GetAvchatGiftListResp;
import com.yr.userinfo.bean.GetBalanceDetailsResp;
import com.yr.userinfo.bean.GetCallListsItemResp;
import com.yr.userinfo.bean.GetCommentTagListRespBean;
import com.yr.userinfo.bean.GetGuardListRespBean;
import com.yr.userinfo.bean.GetReportInfoRespBean;
import com.yr.userinfo.bean.GetUpdateImageRespBean;
import com.yr.userinfo.bean.GetUserItemDataResp;
import com.yr.userinfo.bean.GetVideoFileNameFromAuthRespBean;
import com.yr.userinfo.bean.GetYoungPasswordRespBean;
import com.yr.userinfo.bean.GetYoungVideoListRespBean;
import com.yr.userinfo.bean.ImageInfo;
import com.yr.userinfo.bean.JsonAlbum;
import com.yr.userinfo.bean.MiLiIncomeDetailBean;
import com.yr.userinfo.bean.MiLiJSDetailBean;
import com.yr.userinfo.bean.RiceInfo;
import com.yr.userinfo.bean.Tags;
import com.yr.userinfo.bean.UploadReportPhotoResBean;
import com.yr.userinfo.bean.UserDataBean;
import com.yr.userinfo.bean.WalletData;
import com.yr.userinfo.business.personalcenter.bean.UserInfo;
import com.yr.userinfo.index.UserGradeInfo;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.util.List;

/**
 * Request declarations for login binding, profile, wallet, gifts, home-page, chat and youngsters
 * calls. The string in each parameter annotation is the key sent on the wire and need not match
 * the Java parameter name, so renaming a parameter changes nothing, but editing the string changes
 * the request.
 */
public interface UserApi2 {
    @O00000oO_2
    @O0000o0O("/v1/login/bind-qq")
    O0000o00<BaseRespBean> bindQq(@O00000o0_2("openid") String openid);

    @O00000oO_2
    @O0000o0O("/v1/login/bind-wechat")
    O0000o00<BaseRespBean> bindWechat(@O00000o0_2("code") String code);

    @O00000oO_2
    @O0000o0O("/v1/login/bind-sms")
    O0000o00<BaseNewRespBean<EmptyBean>> bindSms(@O00000o0_2("mobile") String mobile);

    /**
     * Sends the same mobile key as bindSms, together with a code.
     */
    @O00000oO_2
    @O0000o0O("/v1/login/bind-mobile")
    O0000o00<BaseNewRespBean<EmptyBean>> bindMobile(@O00000o0_2("mobile") String mobile, @O00000o0_2("code") String code);

    @O00000oo_2("/v1/init/start")
    O0000o00<BaseNewRespBean<AboutDataResult>> getAppInit();

    @O00000oo_2("/v1/user/visit-list")
    O0000o00<BaseNewRespBean<GetUserItemDataResp>> getVisitList(@O0000oOO("page") int page);

    @O00000oo_2("/v1/user/fans-list")
    O0000o00<BaseNewRespBean<GetUserItemDataResp>> getFansList(@O0000oOO("page") int page);

    @O00000oo_2("/v1/user/follow-list")
    O0000o00<BaseNewRespBean<GetUserItemDataResp>> getFollowList(@O0000oOO("page") int page);

    @O00000oo_2("/v1/user/foot-list")
    O0000o00<BaseNewRespBean<GetUserItemDataResp>> getFootList(@O0000oOO("page") int page);

    @O00000oo_2("/v1/user/tags-list")
    O0000o00<BaseNewRespBean<List<Tags>>> getTagsList(@O0000oOO("type") int type);

    @O00000oo_2("/v1/user/modify-info")
    O0000o00<BaseNewRespBean<EditUserData>> getEditUserData();

    @O00000oO_2
    @O0000o0O("/v1/dynamic/praise")
    O0000o00<BaseRespBean> praiseDynamic(@O00000o0_2("id") int dynamicId);

    /**
     * The reply here is BaseNewRespBean<Void>, while praiseDynamic reads BaseRespBean, so the two
     * results are handled differently.
     */
    @O00000oO_2
    @O0000o0O("/v1/dynamic/cancel-praise")
    O0000o00<BaseNewRespBean<Void>> cancelPraise(@O00000o0_2("id") int dynamicId);

    /**
     * Sends a String under dynamic_id, while praiseDynamic and cancelPraise send an int under id.
     */
    @O00000oO_2
    @O0000o0O("/v1/dynamic/del")
    O0000o00<BaseRespBean> deleteDynamic(@O00000o0_2("dynamic_id") String dynamicId);

    @O00000oO_2
    @O0000o0O("/v1/medal/use-medal")
    O0000o00<BaseNewRespBean<Void>> useMedal(@O00000o0_2("id") String medalId);

    @O00000oo_2("/v1/gift/medal-lists")
    O0000o00<BaseNewRespBean<List<BackpackBean>>> getMedalList();

    @O00000oO_2
    @O0000o0O("/v1/gift/other-use")
    O0000o00<BaseNewRespBean<Void>> useOtherGift(@O00000o0_2("id") int g_id);

    /**
     * The g_type argument goes out under the key type.
     */
    @O00000oo_2("/v1/gift/other-list")
    O0000o00<BaseNewRespBean<List<BackpackBean>>> getOtherGiftList(@O0000oOO("type") int g_type);

    @O00000oo_2("/v1/gift/prop-list")
    O0000o00<BaseNewRespBean<List<BackPackPropItemBean>>> getPropList();

    @O00000oo_2("/v1/gift/bag-list")
    O0000o00<BaseNewRespBean<GetAvchatGiftListResp>> getBagList();

    /**
     * This is the only method here that returns O00000o.O000000o.O00000oo_2 rather than O0000o00,
     * so callers receive it through a different type.
     */
    @O00000oo_2("v1/live/rank-list")
    O00000o.O000000o.O00000oo_2<BaseNewRespBean<ContributionListRespBean>> getRankList(@O0000oOO("page") int page,
                                                                            @O0000oOO("anchor_id") String anchorId,
                                                                            @O0000oOO("type") String type);

    @O00000oo_2("/v1/user/info")
    O0000o00<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

    /**
     * The reply is the raw BaseNewRespBean, so its payload is read without a type argument.
     */
    @O00000oO_2
    @O0000o0O("/v1/user/setting")
    O0000o00<BaseNewRespBean> setUserSetting(@O00000o0_2("value") String value, @O00000o0_2("field") String field);

    /**
     * Same path as setUserSetting, but it sends a list of O0000oo.O00000Oo_2 parts under O0000Ooo
     * instead of a value and field pair, and reads BaseRespBean rather than BaseNewRespBean.
     */
    @O0000Ooo
    @O0000o0O("/v1/user/setting")
    O0000o00<BaseRespBean> updateSettings(@O0000o List<O0000oo.O00000Oo_2> settings);

    @O00000oo_2("/v1/user/black-list")
    O0000o00<BaseNewRespBean<List<BlackListResBean.BlackListItemBean>>> getBlackList(@O0000oOO("page") int page);

    @O00000oO_2
    @O0000o0O("/v1/user/set-rice-notice")
    O0000o00<BaseRespBean> setRiceNotice(@O00000o0_2("type") int type, @O00000o0_2("status") int status);

    @O00000oO_2
    @O0000o0O("/v1/user/join-union")
    O0000o00<BaseNewRespBean<Void>> joinUnion(@O00000o0_2("anchor_type") int anchorType, @O00000o0_2("union_id") String unionId);

    @O00000oo_2("/v1/wallet/main")
    O0000o00<BaseNewRespBean<WalletData>> getWallet();

    @O00000oo_2("/v1/wallet/recharge-log")
    O0000o00<BaseNewRespBean<GetAccountDataResp>> getRechargeLog(@O0000oOO("page") int page);

    @O00000oo_2("/v1/wallet/obtain-log")
    O0000o00<BaseNewRespBean<GetBalanceDetailsResp>> getObtainLog(@O0000oOO("page") int page);

    @O00000oo_2("/v1/wallet/consume-log")
    O0000o00<BaseNewRespBean<GetBalanceDetailsResp>> getConsumeLog(@O0000oOO("page") int page);

    /**
     * Takes no page, unlike getIncomeLog, so scene and date alone select what comes back.
     */
    @O00000oo_2("/v1/wallet/checkout-log")
    O0000o00<BaseNewRespBean<MiLiJSDetailBean>> getCheckoutLog(@O0000oOO("scene") String scene,
                                                                   @O0000oOO("date") String date);

    @O00000oo_2("/v1/wallet/income-log")
    O0000o00<BaseNewRespBean<MiLiIncomeDetailBean>> getIncomeLog(@O0000oOO("page") int page,
                                                                  @O0000oOO("scene") String scene,
                                                                  @O0000oOO("date") String date);

    @O00000oo_2("/v1/home-page/main")
    O0000o00<BaseNewRespBean<UserInfo>> homePageUserInfo(@O0000oOO("user_id") String userId);

    /**
     * The query key is user_id even though the argument is named otherUserId; the other home-page
     * reads use the same key.
     */
    @O00000oo_2("/v1/home-page/call-comment")
    O0000o00<BaseNewRespBean<List<GetCommentTagListRespBean.TagBean>>> getCallComments(@O0000oOO("user_id") String otherUserId);

    @O00000oo_2("/v1/home-page/user-album")
    O0000o00<BaseNewRespBean<List<ImageInfo>>> getUserAlbum(@O0000oOO("page") int page,
                                                            @O0000oOO("user_id") String otherUserId);

    @O00000oO_2
    @O0000o0O("/v1/home-page/user-album-del")
    O0000o00<BaseRespBean> deleteUserAlbum(@O00000o0_2("album_id") String albumId);

    @O00000oo_2("/v1/home-page/guard-lists")
    O0000o00<BaseNewRespBean<GetGuardListRespBean>> getGuardList(@O0000oOO("user_id") String otherUserId);

    @O00000oO_2
    @O0000o0O("/v1/home-page/guard")
    O0000o00<BaseRespBean> guardUser(@O00000o0_2("to_user_id") String toUserId);

    @O00000oO_2
    @O0000o0O("/v1/home-page/follow")
    O0000o00<BaseRespBean> followUser(@O00000o0_2("to_user_id") String toUserId);

    /**
     * Same path as followUser, but this variant sends an int array under the bracketed key
     * to_user_id[] rather than a single String id under to_user_id.
     */
    @O00000oO_2
    @O0000o0O("/v1/home-page/follow")
    O0000o00<BaseRespBean> followUsers(@O00000o0_2("to_user_id[]") int[] toUserId);

    @O00000oO_2
    @O0000o0O("/v1/home-page/cancel-follow")
    O0000o00<BaseRespBean> cancelFollow(@O00000o0_2("to_user_id") String otherUserId);

    /**
     * The Java parameter type is sent under the key behavior.
     */
    @O00000oO_2
    @O0000o0O("/v1/user/black")
    O0000o00<BaseRespBean> blockUser(@O00000o0_2("to_user_id") String toUserId,
                                     @O00000o0_2("behavior") int type);

    @O00000oO_2
    @O0000o0O("/v1/report/feedback")
    O0000o00<BaseRespBean> submitFeedback(@O00000o0_2("mobile") String mobile,
                                          @O00000o0_2("other_reason") String other_reason,
                                          @O00000o0_2("images") String images);

    /**
     * 用户等级详情
     */
    @O00000oo_2("/v1/user/level-exp")
    O0000o00<BaseNewRespBean<UserGradeInfo>> getLevelExp();

    /**
     * 初始化获取用户信息
     */
    @O00000oo_2("/v1/user/system")
    O0000o00<BaseNewRespBean<UserDataBean>> getSystemUserData();

    /**
     * Calls /v1/init/index, next to getAppInit's /v1/init/start, and reads the payload as
     * RiceInfo.
     */
    @O00000oo_2("/v1/init/index")
    O0000o00<BaseNewRespBean<RiceInfo>> getRiceInfo();

    /**
     * 举报上传图片
     */
    @O0000Ooo
    @O0000o0O("/v1/upload/report")
    O0000o00<BaseNewRespBean<GetUpdateImageRespBean>> uploadReportImage(@O0000o O0000oo.O00000Oo_2 file);

    /**
     * The reply is the raw BaseNewRespBean, as in uploadCallImages, so any payload has no type
     * argument.
     */
    @O0000Ooo
    @O0000o0O("/v1/upload/call-video")
    O0000o00<BaseNewRespBean> uploadCallVideo(@O0000o O0000oo.O00000Oo_2 file);

    @O0000Ooo
    @O0000o0O("/v1/upload/dynamic-video")
    O0000o00<BaseNewRespBean<GetVideoFileNameFromAuthRespBean>> uploadDynamicVideo(@O0000o O0000oo.O00000Oo_2 file);

    @O0000Ooo
    @O0000o0O("/v1/upload/call-images")
    O0000o00<BaseNewRespBean> uploadCallImages(@O0000o O0000oo.O00000Oo_2 file);

    @O00000oo_2("/v1/user/album-init")
    O0000o00<BaseNewRespBean<List<JsonAlbum>>> getAlbumInit();

    @O0000Ooo
    @O0000o0O("/v1/user/publish-images")
    O0000o00<BaseNewRespBean<Void>> publishImages(@O0000o List<O0000oo.O00000Oo_2> albums);

    /**
     * The second argument, named price, goes out under the key media[1], and the first under
     * media[0]; swapping the arguments swaps which key each value lands in.
     */
    @O00000oO_2
    @O0000o0O("/v1/user/publish-video")
    O0000o00<BaseNewRespBean<Void>> publishVideo(@O00000o0_2("media[0]") String media_id,
                                                 @O00000o0_2("media[1]") String price);

    @O0000Ooo
    @O0000o0O("/v1/upload/album")
    O0000o00<BaseRespBean> uploadAlbum(@O0000o List<O0000oo.O00000Oo_2> avatar);

    /**
     * The real_name argument goes out under the key name; the other four keys match their
     * parameter names.
     */
    @O00000oO_2
    @O0000o0O("/v1/user/realname-auth")
    O0000o00<BaseNewRespBean<Void>> submitRealNameAuth(@O00000o0_2("name") String real_name,
                                                       @O00000o0_2("ident_number") String ident_number,
                                                       @O00000o0_2("back_ident_photo") String back_ident_photo,
                                                       @O00000o0_2("front_ident_photo") String front_ident_photo,
                                                       @O00000o0_2("hand_ident_photo") String hand_ident_photo);

    @O00000oo_2("/v1/user/realname-auth-res")
    O0000o00<BaseNewRespBean<GetAuthRealNameUserinfoRespBean>> getRealNameAuthResult();

    @O00000oo_2("/v1/home-page/report-info")
    O0000o00<BaseNewRespBean<GetReportInfoRespBean>> getReportInfo();

    /**
     * Same path as uploadReportImage, yet the reply is read into UploadReportPhotoResBean instead
     * of GetUpdateImageRespBean, so both beans have to fit what this one path returns.
     */
    @O0000Ooo
    @O0000o0O("/v1/upload/report")
    O0000o00<BaseNewRespBean<UploadReportPhotoResBean>> uploadReportPhoto(@O0000o O0000oo.O00000Oo_2 file);

    @O0000Ooo
    @O0000o0O("/v1/upload/hand-ident-photo")
    O0000o00<BaseNewRespBean<GetUpdateImageRespBean>> uploadHandIdentPhoto(@O0000o O0000oo.O00000Oo_2 file);

    /**
     * Sends the same three keys as submitFeedback, but to a different path and with a
     * BaseNewRespBean<Void> reply.
     */
    @O00000oO_2
    @O0000o0O("/v1/report/app-log")
    O0000o00<BaseNewRespBean<Void>> uploadAppLog(@O00000o0_2("mobile") String mobile,
                                                 @O00000o0_2("other_reason") String other_reason,
                                                 @O00000o0_2("images") String images);

    /**
     * Takes no arguments and carries no O00000oO_2 marker, so the path alone identifies the
     * request; submitGoddessLiveAuth has the same form.
     */
    @O0000o0O("/v1/user/goddess-auth")
    O0000o00<BaseNewRespBean<Void>> submitGoddessAuth();

    @O00000oO_2
    @O0000o0O("/v1/report/report")
    O0000o00<BaseRespBean> reportUser(@O00000o0_2("to_user_id") String toUserId,
                                      @O00000o0_2("system_reason_ids") String system_reason_ids,
                                      @O00000o0_2("other_reason") String other_reason,
                                      @O00000o0_2("images") String images);

    @O00000oo_2("/v1/home-page/dynamic")
    O0000o00<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getUserDynamics(@O0000oOO("page") int page,
                                                                                               @O0000oOO("user_id") String otherUserId);

    @O00000oo_2("/v1/home-page/small-video")
    O0000o00<BaseNewRespBean<List<RecommendVideo>>> getSmallVideos(@O0000oOO("page") int page, @O0000oOO("user_id") String user_id);

    @O0000o0O("/v1/user/goddess-live-auth")
    O0000o00<BaseNewRespBean<Void>> submitGoddessLiveAuth();

    @O00000oo_2("/v1/user/goddess-auth-info")
    O0000o00<BaseNewRespBean<GetAuthenInfoRespBean>> getGoddessAuthInfo();

    @O00000oo_2("/v1/user/goddess-live-auth-res")
    O0000o00<BaseNewRespBean<GetAuthLiveInfoRespBean>> getGoddessLiveAuthResult();

    /**
     * The target id goes out under to_uid, not under the to_user_id key used by the home-page
     * calls.
     */
    @O00000oO_2
    @O0000o0O("/v1/chat/invite")
    O0000o00<BaseNewRespBean<Void>> inviteChat(@O00000o0_2("call_type") int call_type, @O00000o0_2("to_uid") String to_uid);

    @O00000oo_2("/v1/chat/list")
    O0000o00<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallList(@O0000oOO("page") int page);

    @O00000oo_2("/v1/chat/un-call-list")
    O0000o00<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getUnCallList(@O0000oOO("page") int page);

    @O0000Ooo
    @O0000o0O("/v1/upload/avatar")
    O0000o00<BaseRespBean> uploadAvatar(@O0000o O0000oo.O00000Oo_2 part);

    @O00000oo_2("/v1/youngsters/password")
    O0000o00<BaseNewRespBean<GetYoungPasswordRespBean>> getYoungPassword();

    @O00000oo_2("/v1/youngsters/video-lists")
    O0000o00<BaseNewRespBean<List<GetYoungVideoListRespBean.VideoList>>> getYoungVideoList();

    @O00000oO_2
    @O0000o0O("/v1/youngsters/set-password")
    O0000o00<BaseRespBean> setYoungPassword(@O00000o0_2("password") String password);

    @O00000oO_2
    @O0000o0O("/v1/youngsters/set-status")
    O0000o00<BaseRespBean> setYoungStatus(@O00000o0_2("status") String status);

    /**
     * Old and new passwords are separate keys, so passing the arguments in the wrong order swaps
     * them.
     */
    @O00000oO_2
    @O0000o0O("/v1/youngsters/change-password")
    O0000o00<BaseRespBean> changePassword(@O00000o0_2("old_password") String old_password,
                                          @O00000o0_2("new_password") String new_password);
}
