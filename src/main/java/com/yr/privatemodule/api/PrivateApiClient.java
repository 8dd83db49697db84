/*
 * Wraps each PrivateApiService endpoint in a static method that returns the Retrofit observable
 * with subscribeOn io and observeOn Android main thread already applied, so callers only subscribe
 * and get results on the UI thread. The service is fetched from NetworkManager on every call
 * rather than stored here. Apart from createComment, which picks one of two endpoints, and a few
 * renamed arguments, each method passes its parameters straight through.
 */
package com.yr.privatemodule.api;

import io.reactivex.Observable;

import com.yr.network.NetworkManager;
import com.yr.privatemodule.bean.AnchorRecommendationData;
import com.yr.privatemodule.bean.CommentInfo;
import com.yr.privatemodule.bean.FloatingInfoRespBean;
import com.yr.privatemodule.bean.GetNearbyListRespBean;
import com.yr.privatemodule.bean.ImageInfoData;
import com.yr.privatemodule.bean.MovieInfoData;
import com.yr.privatemodule.bean.RecommendInfoResp;
import com.yr.privatemodule.bean.VideoListResp;
import com.yr.usermanager.model.BaseNewRespBean;
import com.yr.usermanager.model.BaseRespBean;
import com.yr.usermanager.model.GetAnchorStatusRespBean;

import java.util.List;

public class PrivateApiClient {

    /**
     * Asks NetworkManager for the PrivateApiService on each call; this class keeps no reference to
     * it.
     */
    private static PrivateApiService getApiService() {
        return NetworkManager
                .getInstance()
                .getService(PrivateApiService.class);
    }

    // postType 为 1 时评论影片，否则评论相册
    public static Observable<BaseNewRespBean> createComment(int postId, String content, int postType) {
        // Only exactly 1 selects the movie endpoint. Any other value, such as 0, 2 or a negative
        // number, posts to the album endpoint; for example, createComment(7, text, 3) goes to
        // createAlbumComment(7, text).
        if (postType == 1) {
            return getApiService()
                    .createMovieComment(postId, content)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            return getApiService()
                    .createAlbumComment(postId, content)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    public static Observable<BaseNewRespBean<RecommendInfoResp>> getPrivateMedia(long page) {
        // subscribeOn sends the request on an io thread, and observeOn then delivers onNext,
        // onError and onComplete on the main thread so subscribers can touch views.
        return getApiService()
                .getPrivateMedia(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * toUserId travels as a query parameter, not a form field, because the service method declares
     * it with Query.
     */
    public static Observable<BaseRespBean> followUser(String toUserId) {
        return getApiService()
                .followUser(toUserId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * nextId is sent as the page query value of the movie list.
     */
    public static Observable<BaseNewRespBean<List<VideoListResp.MovieListItemData>>> getMovieList(long nextId) {
        return getApiService()
                .getMovieList(nextId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * commentId and toUid are always sent as plain int form fields alongside postId and content.
     */
    public static Observable<BaseNewRespBean> createSmallVideoComment(int postId, String content, int commentId, int toUid) {
        return getApiService()
                .createSmallVideoComment(postId, content, commentId, toUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<CommentInfo>>> getSmallVideoComments(int page, int postId) {
        return getApiService()
                .getSmallVideoComments(page, postId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Calls the service's getNearbyList; only this wrapper carries the 2 suffix.
     */
    public static Observable<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList2(long page) {
        return getApiService()
                .getNearbyList(page)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<List<CommentInfo>>> getDynamicComments(int page, int postId) {
        return getApiService()
                .getDynamicComments(page, postId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Sends the same four fields as createSmallVideoComment but posts them to the dynamic
     * endpoint.
     */
    public static Observable<BaseNewRespBean> createDynamicComment(int postId, String content, int commentId, int toUid) {

        return getApiService()
                .createDynamicComment(postId, content, commentId, toUid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<ImageInfoData>> getAlbumInfo(int albumId) {
        return getApiService()
                .getAlbumInfo(albumId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * videoId is sent as the movie_id query value.
     */
    public static Observable<BaseNewRespBean<MovieInfoData>> getMovieInfo(int videoId) {
        return getApiService()
                .getMovieInfo(videoId)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * The praise, cancel-praise and delete wrappers return BaseRespBean rather than
     * BaseNewRespBean; PrivateModuleManager reads getCode, getErrorMsg and getMessage from it.
     */
    public static Observable<BaseRespBean> praiseComment(int id) {
        return getApiService()
                .praiseComment(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> cancelPraiseComment(int id) {
        return getApiService()
                .cancelPraiseComment(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseRespBean> deleteComment(int id) {
        return getApiService()
                .deleteComment(id)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<AnchorRecommendationData>> getAnchorRecommendation() {
        return getApiService()
                .getAnchorRecommendation()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Posts uid as a form field to the anchor-recommend endpoint and yields
     * GetAnchorStatusRespBean.
     */
    public static Observable<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorStatus(String uid) {
        return getApiService()
                .getAnchorStatus(uid)
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }

    /**
     * Takes no arguments; the reply's data is typed as FloatingInfoRespBean.DataBean.
     */
    public static Observable<BaseNewRespBean<FloatingInfoRespBean.DataBean>> getFloatingWindow() {
        return getApiService()
                .getFloatingWindow()
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread());
    }
}
