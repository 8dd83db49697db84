/*
 * Declares the HTTP endpoints behind account binding, profile and home-page data, social actions,
 * wallet logs, gift and medal backpacks, uploads, identity checks, reports, calls and youngster
 * mode. Retrofit builds each request from the annotations: @Query values go into the URL, @Field
 * values into a form-encoded body and @Part values into a multipart body. Each result is an
 * Observable of one of two envelopes: BaseRespBean, which has no type parameter, or
 * BaseNewRespBean, which carries a typed payload. The methods share no state, and nothing here
 * imposes an order between calls.
 */
package com.yr.userinfo.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.Part;
import retrofit2.http.POST;
import retrofit2.http.Query;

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
 * Callers get an implementation from Retrofit rather than writing one, and the Observable return
 * types need an RxJava call adapter registered on that Retrofit instance.
 */
public interface UserApi2 {
    /**
     * Sends the openid as a single form field and reads the untyped BaseRespBean envelope, while
     * the SMS and mobile binding calls below read BaseNewRespBean with an EmptyBean payload.
     */
    @FormUrlEncoded
    @POST("/v1/login/bind-qq")
    Observable<BaseRespBean> bindQq(@Field("openid") String openid);

    /**
     * Posts a code rather than an openid; as with bindQq, the caller sees only the BaseRespBean
     * envelope.
     */
    @FormUrlEncoded
    @POST("/v1/login/bind-wechat")
    Observable<BaseRespBean> bindWechat(@Field("code") String code);

    /**
     * Sends only the mobile number, while bindMobile sends the same mobile field plus a code
     * field; both read the EmptyBean payload.
     */
    @FormUrlEncoded
    @POST("/v1/login/bind-sms")
    Observable<BaseNewRespBean<EmptyBean>> bindSms(@Field("mobile") String mobile);

    @FormUrlEncoded
    @POST("/v1/login/bind-mobile")
    Observable<BaseNewRespBean<EmptyBean>> bindMobile(@Field("mobile") String mobile, @Field("code") String code);

    @GET("/v1/init/start")
    Observable<BaseNewRespBean<AboutDataResult>> getAppInit();

    /**
     * The visit, fans, follow and foot lists share one response type and one int page query;
     * because page is a primitive it is always sent, so a page of 0 goes out as page=0.
     */
    @GET("/v1/user/visit-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getVisitList(@Query("page") int page);

    @GET("/v1/user/fans-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getFansList(@Query("page") int page);

    @GET("/v1/user/follow-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getFollowList(@Query("page") int page);

    @GET("/v1/user/foot-list")
    Observable<BaseNewRespBean<GetUserItemDataResp>> getFootList(@Query("page") int page);

    /**
     * The type query picks which tag list comes back, and the payload is the list itself rather
     * than a wrapper bean.
     */
    @GET("/v1/user/tags-list")
    Observable<BaseNewRespBean<List<Tags>>> getTagsList(@Query("type") int type);

    @GET("/v1/user/modify-info")
    Observable<BaseNewRespBean<EditUserData>> getEditUserData();

    /**
     * Both praise and cancelPraise send the dynamic id as an int field named id, but praise reads
     * BaseRespBean while cancelPraise reads BaseNewRespBean<Void>, so their success handling
     * differs.
     */
    @FormUrlEncoded
    @POST("/v1/dynamic/praise")
    Observable<BaseRespBean> praiseDynamic(@Field("id") int dynamicId);

    @FormUrlEncoded
    @POST("/v1/dynamic/cancel-praise")
    Observable<BaseNewRespBean<Void>> cancelPraise(@Field("id") int dynamicId);

    @FormUrlEncoded
    @POST("/v1/dynamic/del")
    Observable<BaseRespBean> deleteDynamic(@Field("dynamic_id") String dynamicId);

    /**
     * Sends the medal id as a string field named id; getMedalList returns BackpackBean entries,
     * the same type getOtherGiftList returns.
     */
    @FormUrlEncoded
    @POST("/v1/medal/use-medal")
    Observable<BaseNewRespBean<Void>> useMedal(@Field("id") String medalId);

    @GET("/v1/gift/medal-lists")
    Observable<BaseNewRespBean<List<BackpackBean>>> getMedalList();

    /**
     * The int parameter g_id goes out under the field name id, just as g_type in getOtherGiftList
     * goes out as the type query.
     */
    @FormUrlEncoded
    @POST("/v1/gift/other-use")
    Observable<BaseNewRespBean<Void>> useOtherGift(@Field("id") int g_id);

    @GET("/v1/gift/other-list")
    Observable<BaseNewRespBean<List<BackpackBean>>> getOtherGiftList(@Query("type") int g_type);

    @GET("/v1/gift/prop-list")
    Observable<BaseNewRespBean<List<BackPackPropItemBean>>> getPropList();

    /**
     * Neither the bag list nor the prop list takes parameters; the bag list reads
     * GetAvchatGiftListResp and the prop list reads a list of BackPackPropItemBean.
     */
    @GET("/v1/gift/bag-list")
    Observable<BaseNewRespBean<GetAvchatGiftListResp>> getBagList();

    /**
     * This was the only method here declared under a second obfuscated name of Observable; it now
     * returns the same Observable as the others.
     */
    @GET("v1/live/rank-list")
    Observable<BaseNewRespBean<ContributionListRespBean>> getRankList(@Query("page") int page,
                                                                            @Query("anchor_id") String anchorId,
                                                                            @Query("type") String type);

    /**
     * Takes no user id, unlike homePageUserInfo, which names the user through the user_id query.
     */
    @GET("/v1/user/info")
    Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfo();

    /**
     * Sends one setting per call as a field name plus its value, and reads the raw BaseNewRespBean
     * with no payload type.
     */
    @FormUrlEncoded
    @POST("/v1/user/setting")
    Observable<BaseNewRespBean> setUserSetting(@Field("value") String value, @Field("field") String field);

    /**
     * Same path as setUserSetting, but it sends a list of MultipartBody.Part parts under Multipart
     * instead of a value and field pair, and reads BaseRespBean rather than BaseNewRespBean.
     */
    @Multipart
    @POST("/v1/user/setting")
    Observable<BaseRespBean> updateSettings(@Part List<MultipartBody.Part> settings);

    /**
     * The payload is the list of nested BlackListItemBean entries, not the outer BlackListResBean.
     */
    @GET("/v1/user/black-list")
    Observable<BaseNewRespBean<List<BlackListResBean.BlackListItemBean>>> getBlackList(@Query("page") int page);

    /**
     * Both type and status are primitives, so both fields are present in every request body.
     */
    @FormUrlEncoded
    @POST("/v1/user/set-rice-notice")
    Observable<BaseRespBean> setRiceNotice(@Field("type") int type, @Field("status") int status);

    /**
     * anchor_type is always sent, while a null unionId leaves out the union_id field.
     */
    @FormUrlEncoded
    @POST("/v1/user/join-union")
    Observable<BaseNewRespBean<Void>> joinUnion(@Field("anchor_type") int anchorType, @Field("union_id") String unionId);

    @GET("/v1/wallet/main")
    Observable<BaseNewRespBean<WalletData>> getWallet();

    /**
     * The recharge, obtain and consume logs each page with an int; obtain and consume share
     * GetBalanceDetailsResp, while recharge uses GetAccountDataResp.
     */
    @GET("/v1/wallet/recharge-log")
    Observable<BaseNewRespBean<GetAccountDataResp>> getRechargeLog(@Query("page") int page);

    @GET("/v1/wallet/obtain-log")
    Observable<BaseNewRespBean<GetBalanceDetailsResp>> getObtainLog(@Query("page") int page);

    @GET("/v1/wallet/consume-log")
    Observable<BaseNewRespBean<GetBalanceDetailsResp>> getConsumeLog(@Query("page") int page);

    @GET("/v1/wallet/checkout-log")
    Observable<BaseNewRespBean<MiLiJSDetailBean>> getCheckoutLog(@Query("scene") String scene,
                                                                   @Query("date") String date);

    /**
     * Takes the same scene and date filters as the checkout log, plus a page number, and reads
     * MiLiIncomeDetailBean instead.
     */
    @GET("/v1/wallet/income-log")
    Observable<BaseNewRespBean<MiLiIncomeDetailBean>> getIncomeLog(@Query("page") int page,
                                                                  @Query("scene") String scene,
                                                                  @Query("date") String date);

    @GET("/v1/home-page/main")
    Observable<BaseNewRespBean<UserInfo>> homePageUserInfo(@Query("user_id") String userId);

    /**
     * The payload is the list of nested TagBean entries of GetCommentTagListRespBean.
     */
    @GET("/v1/home-page/call-comment")
    Observable<BaseNewRespBean<List<GetCommentTagListRespBean.TagBean>>> getCallComments(@Query("user_id") String otherUserId);

    @GET("/v1/home-page/user-album")
    Observable<BaseNewRespBean<List<ImageInfo>>> getUserAlbum(@Query("page") int page,
                                                            @Query("user_id") String otherUserId);

    /**
     * Reads BaseRespBean, whereas the album list above reads BaseNewRespBean.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/user-album-del")
    Observable<BaseRespBean> deleteUserAlbum(@Field("album_id") String albumId);

    @GET("/v1/home-page/guard-lists")
    Observable<BaseNewRespBean<GetGuardListRespBean>> getGuardList(@Query("user_id") String otherUserId);

    @FormUrlEncoded
    @POST("/v1/home-page/guard")
    Observable<BaseRespBean> guardUser(@Field("to_user_id") String toUserId);

    /**
     * followUsers posts to this same path; this method sends a single id as a string.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> followUser(@Field("to_user_id") String toUserId);

    /**
     * Retrofit repeats an array field once per element, so {3, 7} sends the key twice with values
     * 3 and 7, and an empty array sends no field. The brackets in the key are percent-encoded
     * because encoded is not set.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/follow")
    Observable<BaseRespBean> followUsers(@Field("to_user_id[]") int[] toUserId);

    /**
     * Takes the target user's id under the same to_user_id field that followUser uses.
     */
    @FormUrlEncoded
    @POST("/v1/home-page/cancel-follow")
    Observable<BaseRespBean> cancelFollow(@Field("to_user_id") String otherUserId);

    /**
     * The int parameter type is sent under the field name behavior.
     */
    @FormUrlEncoded
    @POST("/v1/user/black")
    Observable<BaseRespBean> blockUser(@Field("to_user_id") String toUserId,
                                     @Field("behavior") int type);

    /**
     * images is one string field, so any image references reach the server as a single value;
     * uploadAppLog sends the same three fields to another path.
     */
    @FormUrlEncoded
    @POST("/v1/report/feedback")
    Observable<BaseRespBean> submitFeedback(@Field("mobile") String mobile,
                                          @Field("other_reason") String other_reason,
                                          @Field("images") String images);

    /**
     * 用户等级详情
     */
    @GET("/v1/user/level-exp")
    Observable<BaseNewRespBean<UserGradeInfo>> getLevelExp();

    /**
     * 初始化获取用户信息
     */
    @GET("/v1/user/system")
    Observable<BaseNewRespBean<UserDataBean>> getSystemUserData();

    /**
     * Reads RiceInfo from /v1/init/index, a separate init path from the /v1/init/start used by
     * getAppInit.
     */
    @GET("/v1/init/index")
    Observable<BaseNewRespBean<RiceInfo>> getRiceInfo();

    /**
     * 举报上传图片
     */
    @Multipart
    @POST("/v1/upload/report")
    Observable<BaseNewRespBean<GetUpdateImageRespBean>> uploadReportImage(@Part MultipartBody.Part file);

    /**
     * The call video and call image uploads read the raw BaseNewRespBean, while the dynamic video
     * upload reads GetVideoFileNameFromAuthRespBean.
     */
    @Multipart
    @POST("/v1/upload/call-video")
    Observable<BaseNewRespBean> uploadCallVideo(@Part MultipartBody.Part file);

    @Multipart
    @POST("/v1/upload/dynamic-video")
    Observable<BaseNewRespBean<GetVideoFileNameFromAuthRespBean>> uploadDynamicVideo(@Part MultipartBody.Part file);

    @Multipart
    @POST("/v1/upload/call-images")
    Observable<BaseNewRespBean> uploadCallImages(@Part MultipartBody.Part file);

    @GET("/v1/user/album-init")
    Observable<BaseNewRespBean<List<JsonAlbum>>> getAlbumInit();

    @Multipart
    @POST("/v1/user/publish-images")
    Observable<BaseNewRespBean<Void>> publishImages(@Part List<MultipartBody.Part> albums);

    /**
     * Sends the media id as media[0] and the price as media[1]; a null price leaves media[1] out
     * of the form.
     */
    @FormUrlEncoded
    @POST("/v1/user/publish-video")
    Observable<BaseNewRespBean<Void>> publishVideo(@Field("media[0]") String media_id,
                                                 @Field("media[1]") String price);

    /**
     * Like publishImages, this sends every part of the list in one multipart body, but it reads
     * BaseRespBean.
     */
    @Multipart
    @POST("/v1/upload/album")
    Observable<BaseRespBean> uploadAlbum(@Part List<MultipartBody.Part> avatar);

    /**
     * The three photo fields are strings sent in the form, not files; uploading photo files is
     * done by separate multipart methods such as uploadHandIdentPhoto.
     */
    @FormUrlEncoded
    @POST("/v1/user/realname-auth")
    Observable<BaseNewRespBean<Void>> submitRealNameAuth(@Field("name") String real_name,
                                                       @Field("ident_number") String ident_number,
                                                       @Field("back_ident_photo") String back_ident_photo,
                                                       @Field("front_ident_photo") String front_ident_photo,
                                                       @Field("hand_ident_photo") String hand_ident_photo);

    @GET("/v1/user/realname-auth-res")
    Observable<BaseNewRespBean<GetAuthRealNameUserinfoRespBean>> getRealNameAuthResult();

    @GET("/v1/home-page/report-info")
    Observable<BaseNewRespBean<GetReportInfoRespBean>> getReportInfo();

    /**
     * Posts to the same path as uploadReportImage but reads UploadReportPhotoResBean, so the two
     * methods parse one endpoint's reply into different beans.
     */
    @Multipart
    @POST("/v1/upload/report")
    Observable<BaseNewRespBean<UploadReportPhotoResBean>> uploadReportPhoto(@Part MultipartBody.Part file);

    @Multipart
    @POST("/v1/upload/hand-ident-photo")
    Observable<BaseNewRespBean<GetUpdateImageRespBean>> uploadHandIdentPhoto(@Part MultipartBody.Part file);

    /**
     * Uses the same field names as submitFeedback, but posts to another path and reads
     * BaseNewRespBean<Void>.
     */
    @FormUrlEncoded
    @POST("/v1/report/app-log")
    Observable<BaseNewRespBean<Void>> uploadAppLog(@Field("mobile") String mobile,
                                                 @Field("other_reason") String other_reason,
                                                 @Field("images") String images);

    /**
     * Takes no arguments and carries no FormUrlEncoded marker, so the path alone identifies the
     * request; submitGoddessLiveAuth has the same form.
     */
    @POST("/v1/user/goddess-auth")
    Observable<BaseNewRespBean<Void>> submitGoddessAuth();

    /**
     * system_reason_ids is one string field, so several reason ids travel together as a single
     * value.
     */
    @FormUrlEncoded
    @POST("/v1/report/report")
    Observable<BaseRespBean> reportUser(@Field("to_user_id") String toUserId,
                                      @Field("system_reason_ids") String system_reason_ids,
                                      @Field("other_reason") String other_reason,
                                      @Field("images") String images);

    @GET("/v1/home-page/dynamic")
    Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getUserDynamics(@Query("page") int page,
                                                                                               @Query("user_id") String otherUserId);

    /**
     * The page query comes first and user_id second, the same order getUserDynamics uses.
     */
    @GET("/v1/home-page/small-video")
    Observable<BaseNewRespBean<List<RecommendVideo>>> getSmallVideos(@Query("page") int page, @Query("user_id") String user_id);

    @POST("/v1/user/goddess-live-auth")
    Observable<BaseNewRespBean<Void>> submitGoddessLiveAuth();

    @GET("/v1/user/goddess-auth-info")
    Observable<BaseNewRespBean<GetAuthenInfoRespBean>> getGoddessAuthInfo();

    @GET("/v1/user/goddess-live-auth-res")
    Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>> getGoddessLiveAuthResult();

    /**
     * call_type is a primitive and always sent, while the target user goes under to_uid rather
     * than the to_user_id used by the follow and guard calls.
     */
    @FormUrlEncoded
    @POST("/v1/chat/invite")
    Observable<BaseNewRespBean<Void>> inviteChat(@Field("call_type") int call_type, @Field("to_uid") String to_uid);

    /**
     * The call list and the un-call list page the same way and return the same nested
     * CallListsItem type.
     */
    @GET("/v1/chat/list")
    Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallList(@Query("page") int page);

    @GET("/v1/chat/un-call-list")
    Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getUnCallList(@Query("page") int page);

    @Multipart
    @POST("/v1/upload/avatar")
    Observable<BaseRespBean> uploadAvatar(@Part MultipartBody.Part part);

    @GET("/v1/youngsters/password")
    Observable<BaseNewRespBean<GetYoungPasswordRespBean>> getYoungPassword();

    @GET("/v1/youngsters/video-lists")
    Observable<BaseNewRespBean<List<GetYoungVideoListRespBean.VideoList>>> getYoungVideoList();

    /**
     * The password is sent as a form field in the request body; changePassword sends the old and
     * new values together in one request.
     */
    @FormUrlEncoded
    @POST("/v1/youngsters/set-password")
    Observable<BaseRespBean> setYoungPassword(@Field("password") String password);

    /**
     * status is a String here, while setRiceNotice sends its status as an int.
     */
    @FormUrlEncoded
    @POST("/v1/youngsters/set-status")
    Observable<BaseRespBean> setYoungStatus(@Field("status") String status);

    @FormUrlEncoded
    @POST("/v1/youngsters/change-password")
    Observable<BaseRespBean> changePassword(@Field("old_password") String old_password,
                                          @Field("new_password") String new_password);
}
