/*
 * Static entry points for the live endpoints. Each method gets the LiveApi service from
 * NetworkManager and returns its Observable with the network call moved to the io scheduler and
 * results delivered on the Android main thread. Nothing is sent until the caller subscribes, and
 * callers should dispose the subscription when their screen goes away.
 */
package com.yr.livemodule.api;

import io.reactivex.Observable;

import com.yr.livemodule.bean.GetLiveRoomInfoRespBean;
import com.yr.livemodule.bean.GetRecommendListRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

/**
 * 直播相关接口
 */
public class LiveRequests {

    /**
     * Looked up on every call rather than cached here, so any caching is left to NetworkManager.
     */
    private static LiveApi getLiveApi() {
        return NetworkManager.getInstance().getService(LiveApi.class);
    }

    /**
     * subscribeOn keeps the HTTP request off the main thread, and observeOn lets subscribers touch
     * views directly in their callbacks.
     */
    public static Observable<GetLiveRoomInfoRespBean> fetchNewLiveRooms(long page) {
        return getLiveApi()
                .getNewLiveList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetRecommendListRespBean>> fetchRecommendList(long page) {
        return getLiveApi()
                .getRecommendList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }


    public static Observable<GetLiveRoomInfoRespBean> fetchFollowList(long page) {
        return getLiveApi()
                .getFollowList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * pid is sent as a query value, filtering the room list by it.
     */
    public static Observable<GetLiveRoomInfoRespBean> fetchDataList(long page,String pid) {
        return getLiveApi()
                .getLiveDataList(page,pid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Despite its name, this calls the anchor-recommend POST and returns its wrapped
     * GetAnchorStatusRespBean.
     */
    public static Observable<BaseNewRespBean<GetAnchorStatusRespBean>> fetchAnchorStatus(String uid) {
        return getLiveApi()
                .getAnchorRecommend(uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
