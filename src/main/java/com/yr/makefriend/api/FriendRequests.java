package com.yr.makefriend.api;

import O00000o.O000000o.O0000o00;
import O00000o.O000000o.O000O00o.O00000Oo_2;
import O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2;

import com.yr.makefriend.bean.FollowPageInfo;
import com.yr.makefriend.bean.FollowRecommendResult;
import com.yr.makefriend.bean.GetNewUserListRespBean;
import com.yr.makefriend.bean.GetRecommendBannerListRespBean;
import com.yr.makefriend.bean.GetRecommendUserListRespBean;
import com.yr.makefriend.bean.GetSearchDataRespBean;
import com.yr.makefriend.bean.LiveInfoBean;
import com.yr.makefriend.bean.MatchDataRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.List;

/**
 * Static wrappers around FriendApi. Each one chains O00000Oo(O00000Oo_2.O00000Oo()) and then
 * O000000o(O000000o_2.O000000o()). New wrappers should keep both calls in that order so every
 * caller gets the same result.
 */
public class FriendRequests {

    /**
     * 结交页获取推荐轮播
     */
    public static O0000o00<BaseNewRespBean<GetRecommendBannerListRespBean>> getRecommendBannerList() {
        return getFriendApi().getFocusList()
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }


    /**
     * 结交页获取推荐用户列表
     *
     * @param page 分页
     */
    public static O0000o00<BaseNewRespBean<GetRecommendUserListRespBean>> getRecommendUserList(long page) {
        return getFriendApi().getRecommendLists(page).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * 获取新人推荐列表
     */
    public static O0000o00<BaseNewRespBean<GetNewUserListRespBean>> getNewUserList(long page) {
        return getFriendApi().getNewLists(page).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<MatchDataRespBean>> requestMatch() {
        return getFriendApi().doMatch().O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * 活动推荐列表
     *
     * @param pid 活动类型id
     */
    public static O0000o00<BaseNewRespBean<GetRecommendUserListRespBean>> getPickUserList(int pid) {
        return getFriendApi().getPickList(pid).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * 结交页获取搜索推荐
     */
    public static O0000o00<BaseNewRespBean<List<LiveInfoBean>>> getSearchRecommendLives(int isRecommend) {
        // isRecommend is passed on as recommend_type with no checking here.
        return getFriendApi().searchRecommend(isRecommend).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * 搜索：根据昵称 搜索用户
     * 0 默认搜索
     * 1 关注用户列表接口
     */
    public static O0000o00<BaseNewRespBean<GetSearchDataRespBean>> searchUsers(long page,
                                                                                    String nickname,
                                                                                    int type) {
        // Only type 1 uses the follow list. Any other value, including 0 and unknown values, falls
        // through to the general search. The follow endpoint sends the text as "nickname", the
        // search as "name".
        if (type == 1) {
            return getFriendApi().getFollowUserList(page,nickname).O00000Oo(O00000Oo_2.O00000Oo())
                    .O000000o(O000000o_2.O000000o());
        }else {
            return getFriendApi().searchHome(page, nickname).O00000Oo(O00000Oo_2.O00000Oo())
                    .O000000o(O000000o_2.O000000o());
        }

    }

    /**
     * Sends the page explicitly. getFollowPageDefault hits the same path without one.
     */
    public static O0000o00<BaseNewRespBean<FollowPageInfo>> getFollowPage(long page) {
        return FriendRequests.getFriendApi().getFollowMain(page).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<FollowPageInfo>> getFollowPageDefault() {
        return FriendRequests.getFriendApi().getFollowMainDefault().O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorStatus(String id) {
        return FriendRequests.getFriendApi().getAnchorRecommend(id).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }


    /**
     * The service is looked up again on every call, and no instance is kept in this class.
     */
    private static FriendApi getFriendApi() {
        return NetworkManager.getInstance().getService(FriendApi.class);
    }


    public static O0000o00<BaseNewRespBean> followUser(int id) {
        return FriendRequests.getFriendApi().cancelPraise(id).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * The array is passed on as given. This class does not check it for null or empty input.
     */
    public static O0000o00<BaseRespBean> followUsers(int[] to_user_id) {
        return FriendRequests.getFriendApi().followUsersList(to_user_id).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<FollowRecommendResult>> getFollowRecommendResult(long page) {
        return FriendRequests.getFriendApi().getFollowRecommendList(page).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * 点赞
     */
    public static O0000o00<BaseRespBean> praiseDynamic(int id) {
        return FriendRequests.getFriendApi().praise(id).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }


    /**
     * pid stays a String to match getSimplePositionList in FriendApi.
     */
    public static O0000o00<BaseNewRespBean<GetRecommendUserListRespBean>> getSimplePositionList(long page,
                                                                             String pid) {
         return FriendRequests.getFriendApi().getSimplePositionList(page,pid).O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * The response carries no data of its own, since its type parameter is Void.
     */
    public static O0000o00<BaseNewRespBean<Void>> claimDailySign() {
        return FriendRequests.getFriendApi().riceSign().O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

}
