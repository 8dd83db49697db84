package com.yr.privatemodule.api;

import O00000o.O000000o.O0000o00;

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

/**
 * Static wrappers over PrivateApiService. Every method applies the same two chained calls to the
 * service result before returning it, so callers can subscribe directly.
 */
public class PrivateApiClient {

    /**
     * The service is looked up from NetworkManager on every call; this class caches nothing.
     */
    private static PrivateApiService getApiService() {
        return NetworkManager
                .getInstance()
                .getService(PrivateApiService.class);
    }

    // postType 为 1 时评论影片，否则评论相册
    public static O0000o00<BaseNewRespBean> createComment(int postId, String content, int postType) {
        // Only postType 1 posts to the movie endpoint. Any other value, including 0 or a negative
        // number, posts an album comment.
        if (postType == 1) {
            return getApiService()
                    .createMovieComment(postId, content)
                    .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                    .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
        } else {
            return getApiService()
                    .createAlbumComment(postId, content)
                    .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                    .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
        }
    }

    /**
     * page is a long here, while the comment list methods take int pages. It is passed through
     * unchanged.
     */
    public static O0000o00<BaseNewRespBean<RecommendInfoResp>> getPrivateMedia(long page) {
        return getApiService()
                .getPrivateMedia(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> followUser(String toUserId) {
        return getApiService()
                .followUser(toUserId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * nextId is sent under the "page" query key, as declared by getMovieList in PrivateApiService.
     */
    public static O0000o00<BaseNewRespBean<List<VideoListResp.MovieListItemData>>> getMovieList(long nextId) {
        return getApiService()
                .getMovieList(nextId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * All four values are always sent as form fields. Because they are primitive ints, comment_id
     * and to_uid can never be left out of the request.
     */
    public static O0000o00<BaseNewRespBean> createSmallVideoComment(int postId, String content, int commentId, int toUid) {
        return getApiService()
                .createSmallVideoComment(postId, content, commentId, toUid)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<List<CommentInfo>>> getSmallVideoComments(int page, int postId) {
        return getApiService()
                .getSmallVideoComments(page, postId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Delegates to getNearbyList on the service; only the name here carries the 2.
     */
    public static O0000o00<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList2(long page) {
        return getApiService()
                .getNearbyList(page)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The page and postId order matches the service method; swapping them would still compile,
     * since both are ints.
     */
    public static O0000o00<BaseNewRespBean<List<CommentInfo>>> getDynamicComments(int page, int postId) {
        return getApiService()
                .getDynamicComments(page, postId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * Same four form fields as createSmallVideoComment, but posted to the dynamic endpoint.
     */
    public static O0000o00<BaseNewRespBean> createDynamicComment(int postId, String content, int commentId, int toUid) {

        return getApiService()
                .createDynamicComment(postId, content, commentId, toUid)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<ImageInfoData>> getAlbumInfo(int albumId) {
        return getApiService()
                .getAlbumInfo(albumId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<MovieInfoData>> getMovieInfo(int videoId) {
        return getApiService()
                .getMovieInfo(videoId)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * praise, cancel-praise and delete return BaseRespBean rather than BaseNewRespBean, and their
     * handlers check getCode for 200.
     */
    public static O0000o00<BaseRespBean> praiseComment(int id) {
        return getApiService()
                .praiseComment(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> cancelPraiseComment(int id) {
        return getApiService()
                .cancelPraiseComment(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseRespBean> deleteComment(int id) {
        return getApiService()
                .deleteComment(id)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<AnchorRecommendationData>> getAnchorRecommendation() {
        return getApiService()
                .getAnchorRecommendation()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorStatus(String uid) {
        return getApiService()
                .getAnchorStatus(uid)
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }

    /**
     * The response is typed to the nested DataBean, not the outer FloatingInfoRespBean.
     */
    public static O0000o00<BaseNewRespBean<FloatingInfoRespBean.DataBean>> getFloatingWindow() {
        return getApiService()
                .getFloatingWindow()
                .O00000Oo(O00000o.O000000o.O000O00o.O00000Oo_2.O00000Oo())
                .O000000o(O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2.O000000o());
    }
}
