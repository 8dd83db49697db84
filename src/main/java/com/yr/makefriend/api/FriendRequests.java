/*
 * Static entry points for the friend-related requests. Each public method fetches the FriendApi
 * service through getFriendApi, calls one endpoint, attaches scheduling and returns the
 * Observable, leaving subscription and disposal to the caller. No state is held between calls.
 * Every FriendApi method has a wrapper here; searchUsers routes to one of two endpoints depending
 * on its type argument.
 */
package com.yr.makefriend.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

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
 * Static wrappers around FriendApi. Each one chains subscribeOn(Schedulers.io()) and then
 * observeOn(AndroidSchedulers.mainThread()). New wrappers should keep both calls in that order so every
 * caller gets the same result.
 */
public class FriendRequests {

    /**
     * 结交页获取推荐轮播
     */
    public static Observable<BaseNewRespBean<GetRecommendBannerListRespBean>> getRecommendBannerList() {
        // The Observable is returned unsubscribed, so no request is sent until a caller
        // subscribes; results then arrive on the main thread.
        return getFriendApi().getFocusList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * 结交页获取推荐用户列表
     *
     * @param page 分页
     */
    public static Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getRecommendUserList(long page) {
        return getFriendApi().getRecommendLists(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取新人推荐列表
     */
    public static Observable<BaseNewRespBean<GetNewUserListRespBean>> getNewUserList(long page) {
        return getFriendApi().getNewLists(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps doMatch, which takes no arguments, so every call asks for the same thing.
     */
    public static Observable<BaseNewRespBean<MatchDataRespBean>> requestMatch() {
        return getFriendApi().doMatch().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 活动推荐列表
     *
     * @param pid 活动类型id
     */
    public static Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getPickUserList(int pid) {
        return getFriendApi().getPickList(pid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 结交页获取搜索推荐
     */
    public static Observable<BaseNewRespBean<List<LiveInfoBean>>> getSearchRecommendLives(int isRecommend) {
        // isRecommend is sent unchanged as the recommend_type form field.
        return getFriendApi().searchRecommend(isRecommend).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 搜索：根据昵称 搜索用户
     * 0 默认搜索
     * 1 关注用户列表接口
     */
    public static Observable<BaseNewRespBean<GetSearchDataRespBean>> searchUsers(long page,
                                                                                    String nickname,
                                                                                    int type) {
        // Only type 1 picks the follow-list endpoint. Any other value, such as 0, 2 or -1, falls
        // through to the home search.
        if (type == 1) {
            // Here the nickname goes out as the "nickname" query parameter.
            return getFriendApi().getFollowUserList(page,nickname).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }else {
            // Here the same nickname goes out as the "name" query parameter, to a different path.
            return getFriendApi().searchHome(page, nickname).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread());
        }

    }

    public static Observable<BaseNewRespBean<FollowPageInfo>> getFollowPage(long page) {
        return FriendRequests.getFriendApi().getFollowMain(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Uses the overload that sends no page parameter, unlike getFollowPage.
     */
    public static Observable<BaseNewRespBean<FollowPageInfo>> getFollowPageDefault() {
        return FriendRequests.getFriendApi().getFollowMainDefault().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Despite the name, this posts to the anchor-recommend endpoint, with id sent as the uid
     * field.
     */
    public static Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorStatus(String id) {
        return FriendRequests.getFriendApi().getAnchorRecommend(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Every wrapper goes through this single lookup, so changing where the service comes from only
     * touches this method.
     */
    private static FriendApi getFriendApi() {
        return NetworkManager.getInstance().getService(FriendApi.class);
    }


    /**
     * The return type has no type argument because it mirrors FriendApi.cancelPraise.
     */
    public static Observable<BaseNewRespBean> cancelPraise(int id) {
        return FriendRequests.getFriendApi().cancelPraise(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The array is passed through unchanged, and each element becomes its own to_user_id[] form
     * field.
     */
    public static Observable<BaseRespBean> followUsers(int[] to_user_id) {
        return FriendRequests.getFriendApi().followUsersList(to_user_id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<FollowRecommendResult>> getFollowRecommendResult(long page) {
        return FriendRequests.getFriendApi().getFollowRecommendList(page).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 点赞
     */
    public static Observable<BaseRespBean> praiseDynamic(int id) {
        // Returns BaseRespBean, unlike cancelPraise, so callers that both like and unlike must
        // handle two result types.
        return FriendRequests.getFriendApi().praise(id).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * pid stays a String end to end, unlike the int pid of getPickUserList.
     */
    public static Observable<BaseNewRespBean<GetRecommendUserListRespBean>> getSimplePositionList(long page,
                                                                             String pid) {
         return FriendRequests.getFriendApi().getSimplePositionList(page,pid).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Wraps riceSign. The payload type is Void, so a response carries only the wrapper's own
     * fields.
     */
    public static Observable<BaseNewRespBean<Void>> claimDailySign() {
        return FriendRequests.getFriendApi().riceSign().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
