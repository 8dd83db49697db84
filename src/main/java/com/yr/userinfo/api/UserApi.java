package com.yr.userinfo.api;

import O00000o.O000000o.O0000o00;

import O0000O0o.O0000oo;
import O0000O0o.O0000oo0;
import O0000O0o.O000O00o;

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
 * service, call one endpoint, then chain O00000Oo and O000000o with the same arguments as every
 * other method, and return that value. Nothing here waits for or reads the response. Keep both
 * chained calls when adding a method so that all results are set up alike.
 */
public class UserApi {

    public static O0000o00<BaseNewRespBean<AboutDataResult>> getAboutData() {
        return getApiService().getAppInit()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<UserInfo>> getUserInfo(String userId) {
        return getApiService().homePageUserInfo(userId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<RiceInfo>> getRiceInfo() {
        return getApiService().getRiceInfo()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getUserDynamics(int page,
                                                                                                          String userId) {
        return getApiService().getUserDynamic(page, userId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<WalletData>> getWallet() {
        return getApiService().getWallet()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<BackpackBean>>> getBackpackAll() {
        return getApiService().getMedalList()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAvchatGiftListResp>> getAvchatGiftList() {
        return getApiService().getBagList()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<BackpackBean>>> getBackpackList(int id) {
        return getApiService().getOtherGiftList(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<EditUserData>> getEditUserData() {
        return getApiService().getEditUserData()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<BackPackPropItemBean>>> getBackpackPropItems() {
        return getApiService().getPropList()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<EmptyBean>> edit(String key, String value) {
        return getApiService().bindMobile(key, value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * A null entranceType throws NullPointerException at the switch, because Java cannot switch on
     * a null enum. timeStr and page are passed on unchecked.
     */
    public static O0000o00<BaseNewRespBean<MiLiIncomeDetailBean>> getIncomeDetail(EntranceType entranceType,
                                                                                  String timeStr, int page) {
        // MakeFriend maps to "2", every other entrance to "3"
        String entrance;
        switch (entranceType) {
            case MakeFriend:
                entrance = "2";
                break;
            default:
                entrance = "3";
                break;
        }
        // getIncomeLog takes page, entrance, timeStr, which is not this method's own parameter
        // order. Keep that order when editing.
        return getApiService().getIncomeLog(page, entrance, timeStr)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * This uses the same entrance mapping as getIncomeDetail, MakeFriend to "2" and every other
     * value to "3". Change both switches together, or the two requests would send different codes
     * for the same entranceType. A null entranceType throws NullPointerException here too.
     */
    public static O0000o00<BaseNewRespBean<MiLiJSDetailBean>> getJsDetail(EntranceType entranceType,
                                                                          String timeStr) {
        String entrance;
        switch (entranceType) {
            case MakeFriend:
                entrance = "2";
                break;
            default:
                entrance = "3";
                break;
        }
        return getApiService().getCheckoutLog(entrance, timeStr)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> removeItem(String id) {
        return getApiService().useMedal(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * page is forwarded as given. This class sets no range and no first-page value.
     */
    public static O0000o00<BaseNewRespBean<GetUserItemDataResp>> getUserItemData(int page) {
        return getApiService().getFootList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetUserItemDataResp>> getUserItem(int page) {
        return getApiService().getVisitList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetUserItemDataResp>> getUserItemDataByPage(int page) {
        return getApiService().getFollowList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> deleteFriend(String otherId) {
        return getApiService().guardUser(otherId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetReportInfoRespBean>> getReportInfo() {
        return getApiService().getReportInfo()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<Tags>>> getTags(int type) {
        return getApiService().getTagsList(type)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<UserInfoIndexData>> getUserInfoIndex() {
        return getApiService().getUserInfo()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getCallListsByPage(int page) {
        return getApiService().getUnCallList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetYoungVideoListRespBean.VideoList>>> getYoungVideoList() {
        return getApiService().getYoungVideoList()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAccountDataResp>> getAccountData(int page) {
        return getApiService().getRechargeLog(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<UserDataBean>> getUserData() {
        return getApiService().getSystemUserData()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<UserGradeInfo>> getUserGradeInfo() {
        return getApiService().getLevelExp()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> clearCache() {
        return getApiService().submitGoddessLiveAuth()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> logoutAccount() {
        return getApiService().submitGoddessAuth()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<BlackListResBean.BlackListItemBean>>> getBlackList(int page) {
        return getApiService().getBlackList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O0000o00<BaseNewRespBean<GetYoungPasswordRespBean>> getYoungPassword() {
        return getApiService().getYoungPassword()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O0000o00<BaseRespBean> updateVisibility(String password) {
        return getApiService().setYoungPassword(password)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    /**
     * setUserSetting takes the value first and the setting key second, and every setter below
     * relies on that order. Swapping them would send the key name as the value. These setters
     * return the raw BaseNewRespBean, so the body's type is not checked at compile time.
     */
    public static O0000o00<BaseNewRespBean> setNickname(String nickname) {
        return getApiService().setUserSetting(nickname, "nickname")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O0000o00<BaseNewRespBean> bindWechat(String wechat) {
        return getApiService().setUserSetting(wechat, "wechat")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O0000o00<BaseNewRespBean> bindQq(String qq) {
        return getApiService().setUserSetting(qq, "qq")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean> setPersonalSign(String perSign) {
        return getApiService().setUserSetting(perSign, "per_sign")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The int becomes its decimal string, so 1 is sent as "1" and -1 as "-1". No range is checked
     * here.
     */
    public static O0000o00<BaseNewRespBean> setDisturbMode(int flag) {
        return getApiService().setUserSetting(flag + "", "is_disturb")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O0000o00<BaseNewRespBean> setBirthday(String perSign) {
        return getApiService().setUserSetting(perSign, "birthday")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    public static O0000o00<BaseNewRespBean> setHeight(String height) {
        return getApiService().setUserSetting(height, "height")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean> setWeight(String weight) {
        return getApiService().setUserSetting(weight, "weight")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * This writes through setUserSetting under "contact_status", the same way setDisturbMode does.
     * For example, 0 is sent as "0".
     */
    public static O0000o00<BaseNewRespBean> getContactStatus(int value) {
        return getApiService().setUserSetting(value + "", "contact_status")
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }


    /**
     * The service is looked up again on every call and never kept in a field, so each request uses
     * whatever NetworkManager returns for UserApi2.class at that moment.
     */
    private static UserApi2 getApiService() {
        return NetworkManager.getInstance().getService(UserApi2.class);
    }

    public static O0000o00<BaseNewRespBean<GetBalanceDetailsResp>> getBalanceDetails(int page) {
        return getApiService().getUserAccountLogs(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetCallListsItemResp.CallListsItem>>> getcalllisitems(int page) {
        return getApiService().getMyCallList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetGuardListRespBean>> getGuardListsItems(String userId) {
        return getApiService().getGuardListsItems(userId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }



    public static O0000o00<BaseNewRespBean<List<JsonAlbum>>> getAlbumList() {
        return getApiService().getAlbumInit()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Callers pass a finished part, so any encoding of the file name is their job.
     * uploadReportPhoto does that encoding itself.
     */
    public static O0000o00<BaseNewRespBean<GetUpdateImageRespBean>> getUpdateImage(O0000oo.O00000Oo_2 imagePart) {
        return getApiService().uploadHandIdentPhoto(imagePart)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetUpdateImageRespBean>> getUpdateImageByType(O0000oo.O00000Oo_2 imagePart) {
        return getApiService().uploadReportImage(imagePart)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetVideoFileNameFromAuthRespBean>> getVideoFileName(O0000oo.O00000Oo_2 imagePart) {
        return getApiService().uploadDynamicVideo(imagePart)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAuthenInfoRespBean>> getAuthenInfo() {
        return getApiService().getGoddessAuthInfo()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The list of parts goes on as given. A null or empty list is not checked here.
     */
    public static O0000o00<BaseRespBean> updateImageList(List<O0000oo.O00000Oo_2> albums) {
        return getApiService().uploadAlbum(albums)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> uploadImages(List<O0000oo.O00000Oo_2> images) {
        return getApiService().publishImages(images)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetCommentTagListRespBean.TagBean>>> getCommentTags(String puser_id) {
        return getApiService().getCallComments(puser_id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAuthRealNameUserinfoRespBean>> getAuthRealName() {
        return getApiService().getRealNameAuthResult()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> getUserSetting(int userId) {
        return getApiService().getUserSetting(userId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAuthLiveInfoRespBean>> getAuthLiveStatus() {
        return getApiService().getLiveAuthResult()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> sendFeedback(String content) {
        return getApiService().blockUser(content, 2)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Unlike the other upload methods, this builds its multipart part from a file path. A null
     * path throws NullPointerException from the File constructor. Whether the file exists or can
     * be read is not checked here.
     */
    public static O0000o00<BaseNewRespBean<UploadReportPhotoResBean>> uploadReportPhoto(String path) {
        File file = new File(path);
        // str starts as the raw name, so if encoding ever threw, the unencoded name would be sent
        // instead.
        String str = file.getName();
        try {
            // The name is URL-encoded as UTF-8 before it goes into the part. For example, "my
            // photo.jpg" becomes "my+photo.jpg", and each non-ASCII character becomes its UTF-8
            // bytes written as %XX. UTF-8 is a charset every Java platform must support.
            str = URLEncoder.encode(file.getName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The form field name is always "images" and the media type is always
        // application/octet-stream, whatever the file's real type.
        O0000oo.O00000Oo_2 imagePart = O0000oo.O00000Oo_2.O000000o("images", str, O000O00o.O000000o(O0000oo0.O00000Oo("application/octet-stream"), file));
        return getApiService().uploadReportPhoto(imagePart)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> uploadImage(O0000oo.O00000Oo_2 imagePart) {
        return getApiService().uploadImage(imagePart)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetBalanceDetailsResp>> getBalanceLog(int page) {
        return getApiService().getBalanceLogs(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetUserItemDataResp>> getUserItemPage(int page) {
        return getApiService().getUserItemList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> unblockUser(String userId) {
        return getApiService().blockUser(userId, 2)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The second argument to blockUser is 1 here. unblockUser calls the same endpoint with 2.
     */
    public static O0000o00<BaseRespBean> blockUser(String userId) {
        return getApiService().blockUser(userId, 1)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> submitById(String id) {
        return getApiService().submitById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<EmptyBean>> checkById(String id) {
        return getApiService().checkById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> deleteById(String id) {
        return getApiService().deleteById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> updateById(String id) {
        return getApiService().updateById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> confirmById(String id) {
        return getApiService().confirmById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> cancelById(String id) {
        return getApiService().cancelById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> submitTypeValue(int type, String value) {
        return getApiService().submitTypeValue(type, value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> setTypeStatus(int type, int status) {
        return getApiService().setTypeStatus(type, status)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean> uploadFile(O0000oo.O00000Oo_2 filePart) {
        return getApiService().uploadFile(filePart)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> updateTypeValue(int type, String value) {
        return getApiService().updateTypeValue(type, value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> submitValues(String key, String value) {
        return getApiService().submitValues(key, value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> updateValues(String first, String second, String third) {
        return getApiService().updateValues(first, second, third)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> removeById(String id) {
        return getApiService().removeById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> setValues(String key, String value) {
        return getApiService().setValues(key, value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideos(int page, String userId) {
        return getApiService().getRecommendVideos(page, userId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<ImageInfo>>> getImageList(int page, String userId) {
        return getApiService().getImageList(page, userId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> submitForm(String first, String second, String third, String fourth) {
        return getApiService().submitForm(first, second, third, fourth)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> setIntValue(int value) {
        return getApiService().setIntValue(value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> submitDetails(String first, String second, String third,
                                                             String fourth, String fifth) {
        return getApiService().submitDetails(first, second, third, fourth, fifth)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean> uploadPart(O0000oo.O00000Oo_2 part) {
        return getApiService().uploadPart(part)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> uploadParts(List<O0000oo.O00000Oo_2> parts) {
        return getApiService().uploadParts(parts)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The array goes on as given. A null or empty array is not checked here.
     */
    public static O0000o00<BaseRespBean> submitIds(int[] ids) {
        return getApiService().submitIds(ids)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> applyById(String id) {
        return getApiService().applyById(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Unlike every other method here, this returns O00000o.O000000o.O00000oo_2 instead of
     * O0000o00, so callers must be written against that type. The argument order is type, userId,
     * time, the same as the endpoint's.
     */
    public static O00000o.O000000o.O00000oo_2<BaseNewRespBean<ContributionListRespBean>> getContributionList(int type,
            String userId, String time) {
        return getApiService().getContributionList(type, userId, time)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> saveValues(String first, String second, String third) {
        return getApiService().saveValues(first, second, third)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<Void>> resetValue(int value) {
        return getApiService().resetValue(value)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }
}
