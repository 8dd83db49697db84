/*
 * Gives the discover screens static entry points for every dynamic, small-video and follow
 * request. Each method gets the DiscoverService from NetworkManager and calls the matching
 * interface method. It returns that Observable with subscribeOn(Schedulers.io()), so the request
 * runs on RxJava's I/O pool, and observeOn(AndroidSchedulers.mainThread()), so results and errors
 * reach the subscriber on the Android main thread, where views may be updated. The class keeps no
 * fields. Nothing is sent until a caller subscribes, and each subscription starts its own request.
 */
package com.yr.discovermodule.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import okhttp3.MultipartBody;

import com.yr.discovermodule.bean.GetSmallPayRespBean;
import com.yr.discovermodule.bean.GetSmallPriceRespBean;
import com.yr.discovermodule.bean.GetVideoFileNameDataRespBean;
import com.yr.network.NetworkManager;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetUserDynamicDataRespBean;
import com.yr.usermanager.model.RecommendVideo;

import java.util.List;

public class DiscoverApi {
    /**
     * The service is looked up on every call rather than stored, so each request uses whatever
     * instance NetworkManager returns at that moment.
     */
    private static DiscoverService getDiscoverService() {
        return NetworkManager.getInstance().getService(DiscoverService.class);
    }

    public static Observable<BaseRespBean> deleteDynamic(String dynamicId) {
        // The id is passed through as a String and goes out under the form key dynamic_id.
        return getDiscoverService().deleteDynamic(dynamicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This call hits the same path as fetchSmallVideoDataList and differs only in the page type,
     * long here and int there, so equal page numbers produce the same request.
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> fetchRecommendVideoList(long currentPage) {
        return getDiscoverService().getRecommendVideoList(currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Unlike fetchAllDynamicList, the body is not wrapped in BaseNewRespBean, so callers read the
     * list from GetUserDynamicDataRespBean itself.
     */
    public static Observable<GetUserDynamicDataRespBean> fetchMyDynamicList(long currentPage) {
        return getDiscoverService().getMyDynamicList(currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> praiseDynamic(int id) {
        return getDiscoverService().praiseDynamic(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> praiseSmallVideo(int id) {
        return getDiscoverService().praiseSmallVideo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<GetUserDynamicDataRespBean.UserDynamicData>>> fetchAllDynamicList(long currentPage) {
        return getDiscoverService().getAllDynamicList(currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Both the page and the userId travel in the query string, as page and user_id.
     */
    public static Observable<BaseNewRespBean<List<RecommendVideo>>> fetchMySmallVideoList(int currentPage, String userId) {
        return getDiscoverService().getMySmallVideoList(currentPage, userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Takes no paging, so one request returns the whole price list.
     */
    public static Observable<BaseNewRespBean<List<GetSmallPriceRespBean.PriceItemData>>> fetchSmallPriceList() {
        return getDiscoverService().getSmallPriceList().subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This call takes an int id, while deleteSmallVideo takes its video id as a String.
     */
    public static Observable<BaseNewRespBean<GetSmallPayRespBean>> paySmallVideo(int videoId) {
        return getDiscoverService().paySmallVideo(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<RecommendVideo>>> fetchSmallVideoDataList(int currentPage) {
        return getDiscoverService().getSmallVideoDataList(currentPage).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> unfollowUser(String userId) {
        return getDiscoverService().unfollowUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> unPraiseSmallVideo(int id) {
        return getDiscoverService().unPraiseSmallVideo(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * All parts in the list go into one multipart request, so the caller must build each part's
     * name, file name and media type.
     */
    public static Observable<BaseRespBean> publishDynamicImages(List<MultipartBody.Part> parts) {
        return getDiscoverService().publishDynamicImages(parts).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<GetUserDynamicDataRespBean> fetchDynamicInfo(long dynamicId) {
        return getDiscoverService().getDynamicInfo(dynamicId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The synchro flag is an int and is sent as form text alongside media and describe.
     */
    public static Observable<BaseRespBean> publishDynamicVideo(String media, String describe, int synchro) {
        return getDiscoverService().publishDynamicVideo(media, describe, synchro).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Sends one file part to the small-video upload path and parses the reply as a
     * GetVideoFileNameDataRespBean.
     */
    public static Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadSmallVideo(MultipartBody.Part part) {
        return getDiscoverService().uploadSmallVideo(part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The media argument goes out under the form key video, not media, because the service method
     * names that field video.
     */
    public static Observable<BaseRespBean> publishSmallVideo(String title, String media, String price) {
        return getDiscoverService().publishSmallVideo(title, media, price).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The return type is the raw BaseNewRespBean, so subscribers get no typed payload, unlike
     * praiseDynamic, which returns BaseRespBean.
     */
    public static Observable<BaseNewRespBean> cancelDynamicPraise(int id) {
        return getDiscoverService().cancelDynamicPraise(id).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> followUser(String userId) {
        return getDiscoverService().followUser(userId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The id is a String here, while paySmallVideo takes an int for the same key.
     */
    public static Observable<BaseRespBean> deleteSmallVideo(String videoId) {
        return getDiscoverService().deleteSmallVideo(videoId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * This uses the same part shape as uploadSmallVideo but posts to the dynamic-video upload
     * path.
     */
    public static Observable<BaseNewRespBean<GetVideoFileNameDataRespBean>> uploadDynamicVideo(MultipartBody.Part part) {
        return getDiscoverService().uploadDynamicVideo(part).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
