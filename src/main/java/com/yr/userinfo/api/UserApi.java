/*
 * Turns app requests into calls on the UserApi2 service and hands each back as an RxJava
 * Observable. Each public method fetches the service through getApiService, calls exactly one
 * endpoint, and chains subscribeOn(io) and observeOn(main thread). Before the call, a few methods
 * fix a constant setting key or flag, map an EntranceType to a code, or build a multipart part
 * from a file path. The class has no fields, so its methods share no state and need no call order.
 * Many public methods reach the same endpoint under different names, so a change to one service
 * method can affect several wrappers.
 */
package com.yr.userinfo.api;

import io.reactivex.Observable;

import okhttp3.MultipartBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

import com.yr.network.NetworkManager;
import com.yr.userinfo.constant.EntranceType;
import com.yr.userinfo.index.UserGradeInfo;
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
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;
import com.yr.usermanager.model.UserInfoIndexData;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

/**
 * Static entry point for the user-info endpoints. Every public method has the same shape: get the
 * service, call one endpoint, then chain subscribeOn and observeOn with the same arguments as every
 * other method, and return that value. Nothing here waits for or reads the response. Keep both
 * chained calls when adding a method so that all results are set up alike.
 */
public class UserApi {

    /**
     * Takes no input and yields the app-init payload as BaseNewRespBean<AboutDataResult>. Because
     * of observeOn, a subscriber's callbacks run on the Android main thread and may touch views
     * directly.
     */
    public static Observable<BaseNewRespBean<AboutDataResult>> getAboutData() {
        // subscribeOn moves the work done at subscription onto the io scheduler, and observeOn
        // delivers each emission and any error on the main thread. Without the first, the request
        // runs on whichever thread subscribes. Without the second, callbacks arrive on an io
        // thread.
        return getApiService().getAppInit()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint and response type as getHomePageUserInfo, and the userId string is passed
     * unchanged, so a change to the service's homePageUserInfo signature affects both methods.
     */
    public static Observable<BaseNewRespBean<UserInfo>> getUserInfo(String userId) {
        return getApiService().homePageUserInfo(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<RiceInfo>> getRiceInfo() {
        return getApiService().getRiceInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Arguments reach the endpoint in the same order, page then userId. getDynamicList builds an
     * identical request, so either method can be retired only after its callers move to the other.
     */
    public static Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getUserDynamics(int page,
                                                                                                          String userId) {
        return getApiService().getUserDynamics(page, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<WalletData>> getWallet() {
        return getApiService().getWallet()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Fills the full backpack from the service's getMedalList, while getBackpackList(id) uses
     * getOtherGiftList. Both yield List<BackpackBean>, so a subscriber cannot tell the source from
     * the type alone.
     */
    public static Observable<BaseNewRespBean<List<BackpackBean>>> getBackpackAll() {
        return getApiService().getMedalList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The gift list comes from getBagList wrapped in a GetAvchatGiftListResp object rather than as
     * a bare list, unlike the two backpack methods around it.
     */
    public static Observable<BaseNewRespBean<GetAvchatGiftListResp>> getAvchatGiftList() {
        return getApiService().getBagList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The int id goes to getOtherGiftList unchanged. Zero or a negative id is not checked here and
     * reaches the endpoint as is.
     */
    public static Observable<BaseNewRespBean<List<BackpackBean>>> getBackpackList(int id) {
        return getApiService().getOtherGiftList(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<EditUserData>> getEditUserData() {
        return getApiService().getEditUserData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<BackPackPropItemBean>>> getBackpackPropItems() {
        return getApiService().getPropList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends key then value to bindMobile, the same endpoint bindPhone(mobile, code) uses. key
     * fills the slot that bindPhone fills with mobile, and value the slot it fills with code.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> edit(String key, String value) {
        return getApiService().bindMobile(key, value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The public order (entranceType, timeStr, page) differs from the endpoint's (page, entrance,
     * timeStr), and the reordering happens only in the call at the end. A null entranceType throws
     * NullPointerException at the switch, because Java cannot switch on a null enum, so no request
     * is built.
     */
    public static Observable<BaseNewRespBean<MiLiIncomeDetailBean>> getIncomeDetail(EntranceType entranceType,
                                                                                  String timeStr, int page) {
        // MakeFriend maps to "2", every other entrance to "3"
        String entrance;
        // For example, EntranceType.MakeFriend with timeStr t and page 1 calls getIncomeLog(1,
        // "2", t). A constant added to EntranceType later lands in default without any compile
        // error.
        switch (entranceType) {
            case MakeFriend:
                entrance = "2";
                break;
            default:
                entrance = "3";
                break;
        }
        return getApiService().getIncomeLog(page, entrance, timeStr)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Repeats the entrance mapping of getIncomeDetail in its own switch. A change to one switch
     * must be copied to the other, or the two logs get different codes for the same EntranceType.
     * This endpoint takes the entrance then timeStr and has no page.
     */
    public static Observable<BaseNewRespBean<MiLiJSDetailBean>> getJsDetail(EntranceType entranceType,
                                                                          String timeStr) {
        String entrance;
        // As in getIncomeDetail, a null entranceType fails here with NullPointerException before
        // the service is called.
        switch (entranceType) {
            case MakeFriend:
                entrance = "2";
                break;
            default:
                entrance = "3";
                break;
        }
        return getApiService().getCheckoutLog(entrance, timeStr)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The id string goes to useMedal. The result is BaseNewRespBean<Void>, whose payload can only
     * be null, so subscribers can read only the envelope.
     */
    public static Observable<BaseNewRespBean<Void>> removeItem(String id) {
        return getApiService().useMedal(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * One of four paged lists that share GetUserItemDataResp. This one uses getFootList,
     * getUserItem uses getVisitList and getUserItemDataByPage uses getFollowList. getUserItemPage
     * and getUserItemDataByType both use getFansList.
     */
    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getUserItemData(int page) {
        return getApiService().getFootList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Uses getVisitList. The page number is passed through without bounds checking.
     */
    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getUserItem(int page) {
        return getApiService().getVisitList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Uses getFollowList, with the same response type as the other three user-item lists.
     */
    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getUserItemDataByPage(int page) {
        return getApiService().getFollowList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Returns the BaseRespBean envelope rather than BaseNewRespBean, because that is the type
     * guardUser declares. A new wrapper's return type must match its endpoint's envelope or it
     * will not compile.
     */
    public static Observable<BaseRespBean> deleteFriend(String otherId) {
        return getApiService().guardUser(otherId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetReportInfoRespBean>> getReportInfo() {
        return getApiService().getReportInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The int type goes straight to getTagsList. Which values are valid is decided by the
     * endpoint, not checked here.
     */
    public static Observable<BaseNewRespBean<List<Tags>>> getTags(int type) {
        return getApiService().getTagsList(type)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Unlike this class's getUserInfo(userId), which calls homePageUserInfo, this calls the
     * service's getUserInfo with no id and yields UserInfoIndexData. A search for getUserInfo
     * therefore finds two different requests.
     */
    public static Observable<BaseNewRespBean<UserInfoIndexData>> getUserInfoIndex() {
        return getApiService().getUserInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Uses getUnCallList, while getcalllisitems and getCallLists use getCallList. All three emit
     * the same CallListsItem list type, so only the endpoint separates them.
     */
    public static Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallListsByPage(int page) {
        return getApiService().getUnCallList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<GetYoungVideoListRespBean.VideoList>>> getYoungVideoList() {
        return getApiService().getYoungVideoList()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The page goes to getRechargeLog. The response type is GetAccountDataResp, not the
     * GetBalanceDetailsResp returned by the obtain and consume logs.
     */
    public static Observable<BaseNewRespBean<GetAccountDataResp>> getAccountData(int page) {
        return getApiService().getRechargeLog(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<UserDataBean>> getUserData() {
        return getApiService().getSystemUserData()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Calls getLevelExp with no arguments, exactly as getUserSettings does, so both return the
     * same result type from the same request.
     */
    public static Observable<BaseNewRespBean<UserGradeInfo>> getUserGradeInfo() {
        return getApiService().getLevelExp()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The grades shown in the MINE header (GET /v1/user/level-exp), read before the user info.
     */
    public static Observable<BaseNewRespBean<UserGradeInfo>> getUserSettings() {
        // Builds the same chain as getUserGradeInfo, so any change to getLevelExp affects both
        // methods together.
        return getApiService().getLevelExp()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends nothing from the client to submitGoddessLiveAuth. The reply is BaseNewRespBean<Void>,
     * so a successful emission carries only the envelope.
     */
    public static Observable<BaseNewRespBean<Void>> clearCache() {
        return getApiService().submitGoddessLiveAuth()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Like clearCache, it sends no arguments (here to submitGoddessAuth) and its payload can only
     * be null.
     */
    public static Observable<BaseNewRespBean<Void>> logoutAccount() {
        return getApiService().submitGoddessAuth()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Paged by the int passed straight through. Entries arrive as the nested BlackListItemBean
     * type, not as BlackListResBean itself.
     */
    public static Observable<BaseNewRespBean<List<BlackListResBean.BlackListItemBean>>> getBlackList(int page) {
        return getApiService().getBlackList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    public static Observable<BaseNewRespBean<GetYoungPasswordRespBean>> getYoungPassword() {
        return getApiService().getYoungPassword()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * The password goes to setYoungPassword exactly as given. Nothing here trims, hashes or
     * validates it, and the reply is the plain BaseRespBean envelope.
     */
    public static Observable<BaseRespBean> updateVisibility(String password) {
        return getApiService().setYoungPassword(password)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Every setUserSetting wrapper passes the value first and the setting key second; here the key
     * is "nickname". Swapping the two strings still compiles but sends the key as the value.
     */
    public static Observable<BaseNewRespBean> setNickname(String nickname) {
        return getApiService().setUserSetting(nickname, "nickname")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Writes the wechat setting through setUserSetting, not through the service's bindWechat,
     * which only confirmById calls. The two methods reach different endpoints.
     */
    public static Observable<BaseNewRespBean> bindWechat(String wechat) {
        return getApiService().setUserSetting(wechat, "wechat")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Writes the qq setting through setUserSetting. The service's bindQq is reached only from
     * applyById.
     */
    public static Observable<BaseNewRespBean> bindQq(String qq) {
        return getApiService().setUserSetting(qq, "qq")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Like the other setUserSetting wrappers, it returns a raw BaseNewRespBean, so the payload
     * type is unchecked and subscribers must cast whatever they read from it.
     */
    public static Observable<BaseNewRespBean> setPersonalSign(String perSign) {
        return getApiService().setUserSetting(perSign, "per_sign")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * String concatenation turns the int into decimal text, for example 1 becomes "1" and -1
     * becomes "-1", because setUserSetting takes only strings. No range is enforced on flag.
     */
    public static Observable<BaseNewRespBean> setDisturbMode(int flag) {
        return getApiService().setUserSetting(flag + "", "is_disturb")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * The string is sent under the birthday key exactly as given. No date parsing or formatting
     * happens here, so the caller decides the format.
     */
    public static Observable<BaseNewRespBean> setBirthday(String perSign) {
        return getApiService().setUserSetting(perSign, "birthday")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * Height goes as a string, so units and number format are the caller's choice, and nothing
     * converts or bounds the value.
     */
    public static Observable<BaseNewRespBean> setHeight(String height) {
        return getApiService().setUserSetting(height, "height")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same shape as setHeight, with the weight key and no conversion.
     */
    public static Observable<BaseNewRespBean> setWeight(String weight) {
        return getApiService().setUserSetting(weight, "weight")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Writes rather than reads: value is converted to text like setDisturbMode's flag (0 becomes
     * "0") and sent under the "contact_status" key.
     */
    public static Observable<BaseNewRespBean> getContactStatus(int value) {
        return getApiService().setUserSetting(value + "", "contact_status")
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    /**
     * The service is looked up from NetworkManager on every call instead of being stored, so each
     * public method uses whatever instance getService returns at that moment.
     */
    private static UserApi2 getApiService() {
        return NetworkManager.getInstance().getService(UserApi2.class);
    }

    /**
     * Reads getObtainLog, while getBalanceLog and getBalanceDetailsByType read getConsumeLog. All
     * three return GetBalanceDetailsResp, so the endpoint is the only difference between them.
     */
    public static Observable<BaseNewRespBean<GetBalanceDetailsResp>> getBalanceDetails(int page) {
        return getApiService().getObtainLog(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Identical to getCallLists: same endpoint, same page argument and same item type.
     */
    public static Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getcalllisitems(int page) {
        return getApiService().getCallList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Identical to getGuardList; both pass userId to the service's getGuardList.
     */
    public static Observable<BaseNewRespBean<GetGuardListRespBean>> getGuardListsItems(String userId) {
        return getApiService().getGuardList(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }



    /**
     * Calls getAlbumInit with no arguments or paging, unlike getImageList, which passes page and
     * userId to getUserAlbum.
     */
    public static Observable<BaseNewRespBean<List<JsonAlbum>>> getAlbumList() {
        return getApiService().getAlbumInit()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The caller builds the part, including its form field name and media type, and this method
     * sends it to uploadHandIdentPhoto untouched. getUpdateImageByType sends the same kind of part
     * to uploadReportImage, and both decode GetUpdateImageRespBean.
     */
    public static Observable<BaseNewRespBean<GetUpdateImageRespBean>> getUpdateImage(MultipartBody.Part imagePart) {
        return getApiService().uploadHandIdentPhoto(imagePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Differs from getUpdateImage only in the endpoint, uploadReportImage.
     */
    public static Observable<BaseNewRespBean<GetUpdateImageRespBean>> getUpdateImageByType(MultipartBody.Part imagePart) {
        return getApiService().uploadReportImage(imagePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The caller's part goes to uploadDynamicVideo and comes back as
     * GetVideoFileNameFromAuthRespBean. The part's content type is set where the part is built,
     * not here.
     */
    public static Observable<BaseNewRespBean<GetVideoFileNameFromAuthRespBean>> getVideoFileName(MultipartBody.Part imagePart) {
        return getApiService().uploadDynamicVideo(imagePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAuthenInfoRespBean>> getAuthenInfo() {
        return getApiService().getGoddessAuthInfo()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the whole list of parts in a single request to uploadAlbum. An empty list is not
     * rejected here.
     */
    public static Observable<BaseRespBean> updateImageList(List<MultipartBody.Part> albums) {
        return getApiService().uploadAlbum(albums)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Shares the endpoint with uploadImageList. The service method named updateSettings takes
     * multipart parts, whereas this class's updateSettings(int[]) calls followUsers, so the shared
     * name refers to two different requests.
     */
    public static Observable<BaseRespBean> uploadImages(List<MultipartBody.Part> images) {
        return getApiService().updateSettings(images)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * puser_id goes to getCallComments. The result is a list of nested TagBean entries, a
     * different type from the Tags list that getTags returns.
     */
    public static Observable<BaseNewRespBean<List<GetCommentTagListRespBean.TagBean>>> getCommentTags(String puser_id) {
        return getApiService().getCallComments(puser_id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetAuthRealNameUserinfoRespBean>> getAuthRealName() {
        return getApiService().getRealNameAuthResult()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the int to praiseDynamic, the same endpoint markRead uses. The reply is the plain
     * BaseRespBean envelope, with no typed payload.
     */
    public static Observable<BaseRespBean> getUserSetting(int userId) {
        return getApiService().praiseDynamic(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getAuthLiveInfo; both read getGoddessLiveAuthResult.
     */
    public static Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>> getAuthLiveStatus() {
        return getApiService().getGoddessLiveAuthResult()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Passes content to blockUser with flag 2, the same flag that unblockUser, updateNotice and
     * followUser send with a user id. Only blockUser(userId) sends 1, so the flag is the only
     * thing that tells the requests apart.
     */
    public static Observable<BaseRespBean> sendFeedback(String content) {
        return getApiService().blockUser(content, 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The only method here that builds its part from a filesystem path rather than taking one
     * ready-made. The path is wrapped in a File without any existence or readability check.
     */
    public static Observable<BaseNewRespBean<UploadReportPhotoResBean>> uploadReportPhoto(String path) {
        File file = new File(path);
        // Keeping the raw name first means that if encoding failed, the part would still carry a
        // filename.
        String str = file.getName();
        try {
            // URL-encodes the name in UTF-8 so the filename sent in the part header is ASCII; for
            // example "my photo.jpg" becomes "my+photo.jpg". Java requires every platform to
            // support UTF-8, so the catch branch is not expected to run.
            str = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // If it did run, the stack trace is printed and the unencoded name from above is used
            // instead.
            e.printStackTrace();
        }
        // Uses the form field "images", the encoded filename and a body built from the file as
        // application/octet-stream. The server receives that generic binary type whatever the
        // actual image format is.
        MultipartBody.Part imagePart = MultipartBody.Part.createFormData("images", str, RequestBody.create(MediaType.parse("application/octet-stream"), file));
        return getApiService().uploadReportPhoto(imagePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the caller's part to uploadAvatar, as submitReport does; both return BaseRespBean.
     */
    public static Observable<BaseRespBean> uploadImage(MultipartBody.Part imagePart) {
        return getApiService().uploadAvatar(imagePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getBalanceDetailsByType: the page goes to getConsumeLog.
     */
    public static Observable<BaseNewRespBean<GetBalanceDetailsResp>> getBalanceLog(int page) {
        return getApiService().getConsumeLog(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getUserItemDataByType: the page goes to getFansList.
     */
    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getUserItemPage(int page) {
        return getApiService().getFansList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends flag 2, the value shared by sendFeedback, updateNotice and followUser.
     */
    public static Observable<BaseRespBean> unblockUser(String userId) {
        return getApiService().blockUser(userId, 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The only wrapper that passes 1 to the service's blockUser; every other wrapper of that
     * endpoint passes 2.
     */
    public static Observable<BaseRespBean> blockUser(String userId) {
        return getApiService().blockUser(userId, 1)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Calls the service's followUser, as updateAvatar does. This class's own followUser method
     * calls blockUser with 2 instead, so the two followUser names lead to different endpoints.
     */
    public static Observable<BaseRespBean> submitById(String id) {
        return getApiService().followUser(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same endpoint as applyVerify: the string goes to bindSms.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> checkById(String id) {
        return getApiService().bindSms(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as cancelOrder: the id goes to deleteDynamic.
     */
    public static Observable<BaseRespBean> deleteById(String id) {
        return getApiService().deleteDynamic(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as setNotify: the string goes to setYoungStatus.
     */
    public static Observable<BaseRespBean> updateById(String id) {
        return getApiService().setYoungStatus(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The only caller of the service's bindWechat; this class's bindWechat goes through
     * setUserSetting instead.
     */
    public static Observable<BaseRespBean> confirmById(String id) {
        return getApiService().bindWechat(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as blockContact: the id goes to cancelFollow.
     */
    public static Observable<BaseRespBean> cancelById(String id) {
        return getApiService().cancelFollow(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as submitJoinType: the int and then the string go to joinUnion in that order.
     */
    public static Observable<BaseNewRespBean<Void>> submitTypeValue(int type, String value) {
        return getApiService().joinUnion(type, value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as setPrivacySetting: type then status go to setRiceNotice. Both are ints, so
     * swapped arguments compile and are sent as given.
     */
    public static Observable<BaseRespBean> setTypeStatus(int type, int status) {
        return getApiService().setRiceNotice(type, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as submitWork: the part goes to uploadCallVideo, and the reply is a raw
     * BaseNewRespBean.
     */
    public static Observable<BaseNewRespBean> uploadFile(MultipartBody.Part filePart) {
        return getApiService().uploadCallVideo(filePart)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as updateFlag: the int and the string go to inviteChat.
     */
    public static Observable<BaseNewRespBean<Void>> updateTypeValue(int type, String value) {
        return getApiService().inviteChat(type, value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as bindAccount: both strings go to publishVideo, so only the caller can get
     * their order right.
     */
    public static Observable<BaseNewRespBean<Void>> submitValues(String key, String value) {
        return getApiService().publishVideo(key, value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as the three-argument bindPhone: three strings go to submitFeedback.
     */
    public static Observable<BaseRespBean> updateValues(String first, String second, String third) {
        return getApiService().submitFeedback(first, second, third)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as sendSms: the id goes to deleteUserAlbum.
     */
    public static Observable<BaseRespBean> removeById(String id) {
        return getApiService().deleteUserAlbum(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as changeAccount, which names the positions: the old password first, the new
     * one second.
     */
    public static Observable<BaseRespBean> setValues(String key, String value) {
        return getApiService().changePassword(key, value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * page then userId go to getSmallVideos, and the payload is a list of RecommendVideo.
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideos(int page, String userId) {
        return getApiService().getSmallVideos(page, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * page then userId go to getUserAlbum, and the payload is a list of ImageInfo.
     */
    public static Observable<BaseNewRespBean<List<ImageInfo>>> getImageList(int page, String userId) {
        return getApiService().getUserAlbum(page, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as verifyRealName: four strings go to reportUser in order. A misordered call
     * compiles and is sent as is.
     */
    public static Observable<BaseRespBean> submitForm(String first, String second, String third, String fourth) {
        return getApiService().reportUser(first, second, third, fourth)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as deleteRecord: the int goes to useOtherGift, with a Void payload.
     */
    public static Observable<BaseNewRespBean<Void>> setIntValue(int value) {
        return getApiService().useOtherGift(value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as submitAuthInfo, whose parameter names give the positions: name, ident
     * number, then the back, front and hand photo strings.
     */
    public static Observable<BaseNewRespBean<Void>> submitDetails(String first, String second, String third,
                                                             String fourth, String fifth) {
        return getApiService().submitRealNameAuth(first, second, third, fourth, fifth)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends a single part to uploadCallImages and returns a raw BaseNewRespBean, like uploadFile.
     */
    public static Observable<BaseNewRespBean> uploadPart(MultipartBody.Part part) {
        return getApiService().uploadCallImages(part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as uploadAuthImages: the list of parts goes to publishImages in one call.
     */
    public static Observable<BaseNewRespBean<Void>> uploadParts(List<MultipartBody.Part> parts) {
        return getApiService().publishImages(parts)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as updateSettings(int[]): the array goes to followUsers. An empty array is not
     * rejected here.
     */
    public static Observable<BaseRespBean> submitIds(int[] ids) {
        return getApiService().followUsers(ids)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The only caller of the service's bindQq; this class's bindQq writes through setUserSetting
     * instead.
     */
    public static Observable<BaseRespBean> applyById(String id) {
        return getApiService().bindQq(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The endpoint behind this was declared under a second obfuscated name of Observable; it now
     * returns the same Observable as every other method here. The argument order is type, userId,
     * time, the same as the endpoint's.
     */
    public static Observable<BaseNewRespBean<ContributionListRespBean>> getContributionList(int type,
            String userId, String time) {
        // All three values pass through unchanged, so an empty or null time is not replaced by any
        // default here.
        return getApiService().getRankList(type, userId, time)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as updateCredentials: three strings go to uploadAppLog.
     */
    public static Observable<BaseNewRespBean<Void>> saveValues(String first, String second, String third) {
        return getApiService().uploadAppLog(first, second, third)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getFollowers: the int goes to cancelPraise.
     */
    public static Observable<BaseNewRespBean<Void>> resetValue(int value) {
        return getApiService().cancelPraise(value)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends mobile to bindSms. bindPhone(mobile, code) later sends the number with a code to
     * bindMobile, but nothing here makes this call come first.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> applyVerify(String mobile) {
        return getApiService().bindSms(mobile)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Overloaded with the three-argument bindPhone; Java picks by argument count. The two
     * overloads reach unrelated endpoints and return different envelope types.
     */
    public static Observable<BaseNewRespBean<EmptyBean>> bindPhone(String mobile, String code) {
        return getApiService().bindMobile(mobile, code)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as updateValues: three strings go to submitFeedback and come back as
     * BaseRespBean, unlike the two-argument overload's BaseNewRespBean<EmptyBean>.
     */
    public static Observable<BaseRespBean> bindPhone(String mobile, String otherReason, String images) {
        return getApiService().submitFeedback(mobile, otherReason, images)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * mediaId then price go to publishVideo, the same call submitValues makes. The price travels
     * as an unparsed string.
     */
    public static Observable<BaseNewRespBean<Void>> bindAccount(String mediaId, String price) {
        return getApiService().publishVideo(mediaId, price)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Neither password is compared, checked or transformed here; both reach changePassword as
     * given.
     */
    public static Observable<BaseRespBean> changeAccount(String oldPassword, String newPassword) {
        return getApiService().changePassword(oldPassword, newPassword)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as setIntValue: the int goes to useOtherGift.
     */
    public static Observable<BaseNewRespBean<Void>> deleteRecord(int id) {
        return getApiService().useOtherGift(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getAuthLiveStatus.
     */
    public static Observable<BaseNewRespBean<GetAuthLiveInfoRespBean>> getAuthLiveInfo() {
        return getApiService().getGoddessLiveAuthResult()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getBalanceLog, and a different endpoint from getBalanceDetails despite the
     * similar name.
     */
    public static Observable<BaseNewRespBean<GetBalanceDetailsResp>> getBalanceDetailsByType(int page) {
        return getApiService().getConsumeLog(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getcalllisitems: the page goes to getCallList.
     */
    public static Observable<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallLists(int page) {
        return getApiService().getCallList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getGuardListsItems.
     */
    public static Observable<BaseNewRespBean<GetGuardListRespBean>> getGuardList(String userId) {
        return getApiService().getGuardList(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getUserItemPage: the page goes to getFansList.
     */
    public static Observable<BaseNewRespBean<GetUserItemDataResp>> getUserItemDataByType(int page) {
        return getApiService().getFansList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The status string goes to setYoungStatus unchanged, the same call updateById makes.
     */
    public static Observable<BaseRespBean> setNotify(String status) {
        return getApiService().setYoungStatus(status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as setTypeStatus: two ints go to setRiceNotice.
     */
    public static Observable<BaseRespBean> setPrivacySetting(int type, int status) {
        return getApiService().setRiceNotice(type, status)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The three photo arguments are plain strings, not parts, so this call uploads no files; it
     * only forwards the five values in order to submitRealNameAuth.
     */
    public static Observable<BaseNewRespBean<Void>> submitAuthInfo(String name, String identNumber, String backIdentPhoto,
            String frontIdentPhoto, String handIdentPhoto) {
        return getApiService().submitRealNameAuth(name, identNumber, backIdentPhoto, frontIdentPhoto, handIdentPhoto)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as submitTypeValue: anchorType and unionId go to joinUnion.
     */
    public static Observable<BaseNewRespBean<Void>> submitJoinType(int anchorType, String unionId) {
        return getApiService().joinUnion(anchorType, unionId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the part to uploadAvatar, the same request uploadImage makes.
     */
    public static Observable<BaseRespBean> submitReport(MultipartBody.Part part) {
        return getApiService().uploadAvatar(part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as uploadFile: the part goes to uploadCallVideo.
     */
    public static Observable<BaseNewRespBean> submitWork(MultipartBody.Part part) {
        return getApiService().uploadCallVideo(part)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as saveValues: three strings go to uploadAppLog with a Void payload.
     */
    public static Observable<BaseNewRespBean<Void>> updateCredentials(String mobile, String otherReason, String images) {
        return getApiService().uploadAppLog(mobile, otherReason, images)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Calls blockUser with flag 2, like unblockUser.
     */
    public static Observable<BaseRespBean> updateNotice(String userId) {
        return getApiService().blockUser(userId, 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the array to followUsers, as submitIds does. It does not touch the service's multipart
     * updateSettings endpoint.
     */
    public static Observable<BaseRespBean> updateSettings(int[] ids) {
        return getApiService().followUsers(ids)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as uploadParts: the list goes to publishImages.
     */
    public static Observable<BaseNewRespBean<Void>> uploadAuthImages(List<MultipartBody.Part> parts) {
        return getApiService().publishImages(parts)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as uploadImages: the list goes to the service's updateSettings.
     */
    public static Observable<BaseRespBean> uploadImageList(List<MultipartBody.Part> params) {
        return getApiService().updateSettings(params)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The four strings reach reportUser in the order they are declared here: toUserId,
     * systemReasonIds, otherReason, images.
     */
    public static Observable<BaseRespBean> verifyRealName(String toUserId, String systemReasonIds, String otherReason,
            String images) {
        return getApiService().reportUser(toUserId, systemReasonIds, otherReason, images)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends albumId to deleteUserAlbum, the same request removeById makes.
     */
    public static Observable<BaseRespBean> sendSms(String albumId) {
        return getApiService().deleteUserAlbum(albumId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends toUserId to cancelFollow, the same request cancelById makes.
     */
    public static Observable<BaseRespBean> blockContact(String toUserId) {
        return getApiService().cancelFollow(toUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends toUserId to the service's followUser, the same request submitById makes.
     */
    public static Observable<BaseRespBean> updateAvatar(String toUserId) {
        return getApiService().followUser(toUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Calls the service's blockUser with flag 2, not the service's followUser, which submitById
     * and updateAvatar call.
     */
    public static Observable<BaseRespBean> followUser(String userId) {
        return getApiService().blockUser(userId, 2)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * callType then toUid go to inviteChat, matching updateTypeValue.
     */
    public static Observable<BaseNewRespBean<Void>> updateFlag(int callType, String toUid) {
        return getApiService().inviteChat(callType, toUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getUserInfo(userId): the id goes to homePageUserInfo.
     */
    public static Observable<BaseNewRespBean<UserInfo>> getHomePageUserInfo(String userId) {
        return getApiService().homePageUserInfo(userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends dynamicId to praiseDynamic, the same request getUserSetting makes.
     */
    public static Observable<BaseRespBean> markRead(int dynamicId) {
        return getApiService().praiseDynamic(dynamicId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends dynamicId to deleteDynamic, matching deleteById.
     */
    public static Observable<BaseRespBean> cancelOrder(String dynamicId) {
        return getApiService().deleteDynamic(dynamicId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends dynamicId to cancelPraise, matching resetValue. Its payload is Void, so nothing beyond
     * the envelope comes back.
     */
    public static Observable<BaseNewRespBean<Void>> getFollowers(int dynamicId) {
        return getApiService().cancelPraise(dynamicId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Same request as getUserDynamics: page and userId in the same order.
     */
    public static Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getDynamicList(int page, String userId) {
        return getApiService().getUserDynamics(page, userId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
