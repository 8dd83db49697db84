package com.yr.privatemodule.api;

import O00000o.O000000o.O0000o00;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000o0O;
import O0000Oo0.O0000oO.O0000oOO;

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
 * 私人定制相关接口
 */
public interface PrivateApiService {

    /**
     * Methods annotated like this one send their arguments as O0000oOO parameters. The O0000o0O
     * methods further down send O00000o0_2 fields and also carry O00000oO_2.
     */
    @O00000oo_2("/v1/private/recommend")
    O0000o00<BaseNewRespBean<AnchorRecommendationData>> getAnchorRecommendation();

    @O00000oo_2("/v1/home/nearby-lists")
    O0000o00<BaseNewRespBean<GetNearbyListRespBean>> getNearbyList(@O0000oOO("page") long page);

    @O00000oo_2("/v1/private/media")
    O0000o00<BaseNewRespBean<RecommendInfoResp>> getPrivateMedia(@O0000oOO("page") long page);

    /**
     * The query key is "page", although PrivateApiClient passes a value it calls nextId.
     */
    @O00000oo_2("/v1/movie/list")
    O0000o00<BaseNewRespBean<List<VideoListResp.MovieListItemData>>> getMovieList(@O0000oOO("page") long page);

    /**
     * The Java name does not reach the request; the server receives this value as "movie_id".
     */
    @O00000oo_2("/v1/movie/info")
    O0000o00<BaseNewRespBean<MovieInfoData>> getMovieInfo(@O0000oOO("movie_id") int movieId);

    @O00000oo_2("/v1/dynamic/comment-list")
    O0000o00<BaseNewRespBean<List<CommentInfo>>> getDynamicComments(@O0000oOO("page") int page, @O0000oOO("post_id") int postId);

    @O00000oo_2("/v1/small-video/comment-list")
    O0000o00<BaseNewRespBean<List<CommentInfo>>> getSmallVideoComments(@O0000oOO("page") int page, @O0000oOO("post_id") int postId);

    /**
     * The string keys post_id, content, comment_id and to_uid are what the server sees. Renaming
     * the Java parameters changes nothing in the request.
     */
    @O00000oO_2
    @O0000o0O("/v1/dynamic/create-comment")
    O0000o00<BaseNewRespBean> createDynamicComment(
            @O00000o0_2("post_id") int postId,
            @O00000o0_2("content") String content,
            @O00000o0_2("comment_id") int commentId,
            @O00000o0_2("to_uid") int toUid
    );

    @O00000oO_2
    @O0000o0O("/v1/small-video/create-comment")
    O0000o00<BaseNewRespBean> createSmallVideoComment(
            @O00000o0_2("post_id") int postId,
            @O00000o0_2("content") String content,
            @O00000o0_2("comment_id") int commentId,
            @O00000o0_2("to_uid") int toUid
    );

    /**
     * Album and movie comments send only post_id and content, with no comment_id or to_uid.
     */
    @O00000oO_2
    @O0000o0O("/v1/album/create-comment")
    O0000o00<BaseNewRespBean> createAlbumComment(
            @O00000o0_2("post_id") int postId,
            @O00000o0_2("content") String content
    );

    @O00000oO_2
    @O0000o0O("/v1/movie/create-comment")
    O0000o00<BaseNewRespBean> createMovieComment(
            @O00000o0_2("post_id") int postId,
            @O00000o0_2("content") String content
    );

    @O00000oo_2("/v1/album/info")
    O0000o00<BaseNewRespBean<ImageInfoData>> getAlbumInfo(@O0000oOO("album_id") int albumId);

    /**
     * Praise, cancel-praise and delete all send the comment id under the single key "id".
     */
    @O00000oO_2
    @O0000o0O("/v1/dynamic/praise-comment")
    O0000o00<BaseRespBean> praiseComment(@O00000o0_2("id") int id);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/cancel-praise-comment")
    O0000o00<BaseRespBean> cancelPraiseComment(@O00000o0_2("id") int id);

    @O00000oO_2
    @O0000o0O("/v1/dynamic/delete-comment")
    O0000o00<BaseRespBean> deleteComment(@O00000o0_2("id") int id);

    /**
     * Unlike the other O0000o0O methods, this one has no O00000oO_2 and sends to_user_id with
     * O0000oOO.
     */
    @O0000o0O("/v1/home-page/follow")
    O0000o00<BaseRespBean> followUser(@O0000oOO("to_user_id") String toUserId);

    /**
     * uid is a String here, while the other ids in this interface are ints or longs.
     */
    @O00000oO_2
    @O0000o0O("/v1/live/anchor-recommend")
    O0000o00<BaseNewRespBean<GetAnchorStatusRespBean>> getAnchorStatus(@O00000o0_2("uid") String uid);

    // 获取首页浮窗
    @O00000oo_2("/v1/simple-position/home-floating-window")
    O0000o00<BaseNewRespBean<FloatingInfoRespBean.DataBean>> getFloatingWindow();
}
