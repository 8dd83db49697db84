package com.yr.discovermodule.api;

import O00000o.O000000o.O0000o00;
import O00000o.O000000o.O000O00o.O00000Oo_2;
import O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2;

import O0000O0o.O0000oo;

import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

/**
 * Static entry points for the discover endpoints. Each method passes its arguments unchanged to
 * DiscoverService and applies the same two-call chain to the result. Every endpoint therefore
 * reaches callers in the same form, and a new endpoint should repeat that chain rather than return
 * the service value directly.
 */
public class DiscoverApi {
    /**
     * The service is looked up on every call and not kept in a field, so whatever NetworkManager
     * returns at call time is the one used.
     */
    private static DiscoverService getDiscoverService() {
        return NetworkManager.getInstance().getService(DiscoverService.class);
    }

    /**
     * The dynamic id is a String here, while fetchDynamicInfo takes a long and the praise calls
     * take an int. Callers must pass the type each endpoint declares.
     */
    public static O0000o00<BaseRespBean> deleteDynamic(String dynamicId) {
        return getDiscoverService().deleteDynamic(dynamicId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    /**
     * Uses the same path as fetchSmallVideoDataList. The two differ only in taking a long page
     * instead of an int.
     */
    public static O0000o00<BaseNewRespBean<List<RecommendVideo>>> fetchRecommendVideoList(long currentPage) {
        return getDiscoverService().getRecommendVideoList(currentPage).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<GetUserDynamicDataRespBean> fetchMyDynamicList(long currentPage) {
        return getDiscoverService().getMyDynamicList(currentPage).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> praiseDynamic(int id) {
        return getDiscoverService().praiseDynamic(id).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> praiseSmallVideo(int id) {
        return getDiscoverService().praiseSmallVideo(id).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> fetchAllDynamicList(long currentPage) {
        return getDiscoverService().getAllDynamicList(currentPage).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<RecommendVideo>>> fetchMySmallVideoList(int currentPage, String userId) {
        return getDiscoverService().getMySmallVideoList(currentPage, userId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<GetSmallPriceRespBean.PriceItemData>>> fetchSmallPriceList() {
        return getDiscoverService().getSmallPriceList().O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetSmallPayRespBean>> paySmallVideo(int videoId) {
        return getDiscoverService().paySmallVideo(videoId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<RecommendVideo>>> fetchSmallVideoDataList(int currentPage) {
        return getDiscoverService().getSmallVideoDataList(currentPage).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> unfollowUser(String userId) {
        return getDiscoverService().unfollowUser(userId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> unPraiseSmallVideo(int id) {
        return getDiscoverService().unPraiseSmallVideo(id).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    /**
     * The list of parts is forwarded as is, so every image part has to be built by the caller
     * before this call.
     */
    public static O0000o00<BaseRespBean> publishDynamicImages(List<O0000oo.O00000Oo_2> parts) {
        return getDiscoverService().publishDynamicImages(parts).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<GetUserDynamicDataRespBean> fetchDynamicInfo(long dynamicId) {
        return getDiscoverService().getDynamicInfo(dynamicId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> publishDynamicVideo(String media, String describe, int synchro) {
        return getDiscoverService().publishDynamicVideo(media, describe, synchro).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    /**
     * Only sends the part. Publishing is a separate call made afterwards with a media string.
     */
    public static O0000o00<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadSmallVideo(O0000oo.O00000Oo_2 part) {
        return getDiscoverService().uploadSmallVideo(part).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    /**
     * The media argument goes out under the field key "video", and price is sent as the String
     * given, with no conversion here.
     */
    public static O0000o00<BaseRespBean> publishSmallVideo(String title, String media, String price) {
        return getDiscoverService().publishSmallVideo(title, media, price).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    /**
     * Returns the unparameterized BaseNewRespBean, unlike praiseDynamic, which returns
     * BaseRespBean.
     */
    public static O0000o00<BaseNewRespBean> cancelDynamicPraise(int id) {
        return getDiscoverService().cancelDynamicPraise(id).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> followUser(String userId) {
        return getDiscoverService().followUser(userId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> deleteSmallVideo(String videoId) {
        return getDiscoverService().deleteSmallVideo(videoId).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadDynamicVideo(O0000oo.O00000Oo_2 part) {
        return getDiscoverService().uploadDynamicVideo(part).O00000Oo(O00000Oo_2.O00000Oo()).O000000o(O000000o_2.O000000o());
    }
}
