package com.yr.discovermodule.api;

import O00000o.O000000o.O0000o00;

import O0000O0o.O0000oo;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000Ooo;
import O0000Oo0.O0000oO.O0000o;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOO;

import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

/**
 * The quoted key strings are what the request carries, so renaming a Java parameter changes
 * nothing on the wire, but editing a key does. Read methods take O0000oOO keys. Methods marked
 * O00000oO_2 send O00000o0_2 fields, and methods marked O0000Ooo send O0000o parts.
 */
public interface DiscoverService {
    @O00000oo_2("/v1/dynamic/all-lists")
    O0000o00<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> getAllDynamicList(@O0000oOO("page") long currentPage);

    @O00000oo_2("/v1/dynamic/info")
    O0000o00<GetUserDynamicDataRespBean> getDynamicInfo(@O0000oOO("id") long id);

    /**
     * Unlike all-lists, the result is the bean itself and not wrapped in BaseNewRespBean.
     */
    @O00000oo_2("/v1/dynamic/my-lists")
    O0000o00<GetUserDynamicDataRespBean> getMyDynamicList(@O0000oOO("page") long currentPage);

    @O00000oo_2("/v1/small-video/my-list")
    O0000o00<BaseNewRespBean<List<RecommendVideo>>> getMySmallVideoList(@O0000oOO("page") int currentPage, @O0000oOO("user_id") String userId);

    @O00000oo_2("/v1/small-video/price-list")
    O0000o00<BaseNewRespBean<List<GetSmallPriceRespBean.PriceItemData>>> getSmallPriceList();

    /**
     * Same path as getRecommendVideoList. The two methods differ only in taking an int or a long
     * page.
     */
    @O00000oo_2("/v1/small-video/data-list")
    O0000o00<BaseNewRespBean<List<RecommendVideo>>> getSmallVideoDataList(@O0000oOO("page") int currentPage);

    @O00000oo_2("/v1/small-video/data-list")
    O0000o00<BaseNewRespBean<List<RecommendVideo>>> getRecommendVideoList(@O0000oOO("page") long currentPage);

    /**
     * The target user goes under "to_user_id", the same key that unfollowUser uses.
     */
    @O00000oO_2
    @O0000o0O("/v1/home-page/follow")
    O0000o00<BaseRespBean> followUser(@O00000o0_2("to_user_id") String userId);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/cancel-praise")
    O0000o00<BaseNewRespBean> cancelDynamicPraise(@O00000o0_2("id") int id);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/del")
    O0000o00<BaseRespBean> deleteDynamic(@O00000o0_2("dynamic_id") String dynamicId);

    @O00000oO_2
    @O0000o0O("/v1/small-video/del")
    O0000o00<BaseRespBean> deleteSmallVideo(@O00000o0_2("video_id") String videoId);

    @O00000oO_2
    @O0000o0O("/v1/small-video/pay")
    O0000o00<BaseNewRespBean<GetSmallPayRespBean>> paySmallVideo(@O00000o0_2("video_id") int videoId);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/praise")
    O0000o00<BaseRespBean> praiseDynamic(@O00000o0_2("id") int id);

    @O00000oO_2
    @O0000o0O("/v1/small-video/praise")
    O0000o00<BaseRespBean> praiseSmallVideo(@O00000o0_2("id") int id);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/publish-video")
    O0000o00<BaseRespBean> publishDynamicVideo(@O00000o0_2("media") String media, @O00000o0_2("describe") String describe, @O00000o0_2("synchro") int synchro);

    /**
     * The media value is keyed "video" here, whereas publishDynamicVideo keys it "media".
     */
    @O00000oO_2
    @O0000o0O("/v1/small-video/publish")
    O0000o00<BaseRespBean> publishSmallVideo(@O00000o0_2("title") String title, @O00000o0_2("video") String video, @O00000o0_2("price") String price);

    @O00000oO_2
    @O0000o0O("/v1/home-page/cancel-follow")
    O0000o00<BaseRespBean> unfollowUser(@O00000o0_2("to_user_id") String userId);

    @O00000oO_2
    @O0000o0O("/v1/small-video/un-praise")
    O0000o00<BaseRespBean> unPraiseSmallVideo(@O00000o0_2("id") int id);

    /**
     * All image parts travel in one request as a single list.
     */
    @O0000Ooo
    @O0000o0O("/v1/dynamic/publish-images")
    O0000o00<BaseRespBean> publishDynamicImages(@O0000o List<O0000oo.O00000Oo_2> parts);

    @O0000Ooo
    @O0000o0O("/v1/upload/small-video")
    O0000o00<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadSmallVideo(@O0000o O0000oo.O00000Oo_2 part);

    @O0000Ooo
    @O0000o0O("/v1/upload/dynamic-video")
    O0000o00<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadDynamicVideo(@O0000o O0000oo.O00000Oo_2 part);
}
