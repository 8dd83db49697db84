package com.yr.makefriend.api;

import O00000o.O000000o.O0000o00;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOO;

import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.GetNewUserListRespBean;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.List;

/**
 * Each method maps one relative path. In this file, parameters annotated O00000o0_2 appear only on
 * methods that also carry O00000oO_2 and O0000o0O. O0000oOO parameters go with O00000oo_2. Page
 * numbers are long throughout.
 */
public interface FriendApi {
    /**
     * 结交页获取推荐轮播
     */
    @O00000oo_2("/v1/home/focus-lists")
    O0000o00<BaseNewRespBean<GetRecommendBannerListRespBean>> getFocusList();

    /**
     * 结交页获取推荐用户列表
     *
     * @param page 分页
     */
    @O00000oo_2("/v1/home/recommend-lists")
    O0000o00<BaseNewRespBean<GetRecommendUserListRespBean>> getRecommendLists(@O0000oOO("page") long page);


    /**
     * 获取新人推荐列表
     */
    @O00000oo_2("/v1/home/new-lists")
    O0000o00<BaseNewRespBean<GetNewUserListRespBean>> getNewLists(@O0000oOO("page") long page);

    /**
     * 活动推荐列表
     *
     * @param pid 活动类型id
     */
    @O00000oo_2("/v1/simple-position/pick-list")
    O0000o00<BaseNewRespBean<GetRecommendUserListRespBean>> getPickList(@O0000oOO("pid") int pid);


    /**
     * 结交页获取搜索推荐
     */
    @O00000oO_2
    @O0000o0O("/v1/home/search-recommend")
    O0000o00<BaseNewRespBean<List<LiveInfoBean>>> searchRecommend(@O00000o0_2("recommend_type") int isRecommend);

    /**
     * 搜索：根据昵称 搜索用户
     */
    @O00000oo_2("/v1/home/search")
    O0000o00<BaseNewRespBean<GetSearchDataRespBean>> searchHome(@O0000oOO("page") long page, @O0000oOO("name") String nickname);

    /**
     *  关注用户列表接口
     */
    @O00000oo_2("/v1/user/follow-list")
    O0000o00<BaseNewRespBean<GetSearchDataRespBean>> getFollowUserList(@O0000oOO("page") long page, @O0000oOO("nickname") String nickname);

    /**
     * Sends the page explicitly.
     */
    @O00000oo_2("/v1/follow/main")
    O0000o00<BaseNewRespBean<FollowPageInfo>> getFollowMain( @O0000oOO("page") long page);

    /**
     * Same path as getFollowMain but with no page parameter, so the server chooses its default.
     */
    @O00000oo_2("/v1/follow/main")
    O0000o00<BaseNewRespBean<FollowPageInfo>> getFollowMainDefault();

    /**
     * pid is a String here, while getPickList takes it as an int under the same key.
     */
    @O00000oo_2("/v1/simple-position/data-list")
    O0000o00<BaseNewRespBean<GetRecommendUserListRespBean>> getSimplePositionList( @O0000oOO("page") long page,
                                                                                   @O0000oOO("pid") String pid);

    @O00000oo_2("/v1/home/do-match")
    O0000o00<BaseNewRespBean<MatchDataRespBean>> doMatch();

    /**
     * Returns BaseRespBean, while cancelPraise returns the raw BaseNewRespBean, so the two results
     * are read differently.
     */
    @O00000oO_2
    @O0000o0O("/v1/dynamic/praise")
    O0000o00<BaseRespBean> praise(@O00000o0_2("id") int id);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/cancel-praise")
    O0000o00<BaseNewRespBean> cancelPraise(@O00000o0_2("id") int id);

    /**
     * The key name includes the [] suffix, and the whole array is passed under that one key.
     */
    @O00000oO_2
    @O0000o0O("/v1/home-page/follow")
    O0000o00<BaseRespBean> followUsersList(@O00000o0_2("to_user_id[]") int[] to_user_id);

    @O00000oo_2("/v1/follow/recommend-lists")
    O0000o00<BaseNewRespBean<FollowRecommendResult>> getFollowRecommendList(@O0000oOO("page") long page);

    /**
     * The uid is sent as a String, unlike the int ids used by the other form calls here.
     */
    @O00000oO_2
    @O0000o0O("/v1/live/anchor-recommend")
    O0000o00<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorRecommend(@O00000o0_2("uid") String id);
    /**
     * 每日按钮签到接口
     */
    @O0000o0O("/v1/task/rice-sign")
    O0000o00<BaseNewRespBean<Void>> riceSign();
}
