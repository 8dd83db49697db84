/*
 * The private-room (包房) endpoints of the backend stand-in (see BackendServer, PrivateApiService
 * in the app): the feed of movies and picture albums with its banner and goddess row, the movie
 * list, the VIP floating image, and the movie and album details, which hold back what only VIP
 * users may see. The user is the one whose login handed out the request's Authorization.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class PrivateEndpoints {

    /** Rows a page of the feed or the movie list holds. */
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new Gson();

    private PrivateEndpoints() {
    }

    static void register(BackendServer server, State state) {
        PrivateState priv = state.privateRoom;
        priv.load(state.seed);
        registerComments(server, state);
        // RecommendInfoResp: movies and albums, newest first; the first page also carries the
        // banner and, when switched on, the goddesses (the other goddess accounts).
        server.onUser("/v1/private/media", (request, user) -> {
            int page = request.page();
            List<Object[]> media = new ArrayList<>();
            priv.movies.forEach(m -> media.add(new Object[]{m.created_at, m}));
            priv.albums.forEach(a -> media.add(new Object[]{a.created_at, a}));
            media.sort(Comparator.comparingLong((Object[] row) -> (Long) row[0]).reversed());
            JsonArray mediaList = new JsonArray();
            for (Object[] row : slice(media, page)) {
                mediaList.add(row[1] instanceof PrivateState.Movie
                        ? movieResource(state, (PrivateState.Movie) row[1])
                        : albumResource(state, (PrivateState.Album) row[1]));
            }
            JsonObject data = new JsonObject();
            data.add("media_lists", mediaList);
            if (page == 1) {
                JsonArray focus = new JsonArray();
                for (PrivateState.Focus item : priv.focus) {
                    focus.add(GSON.toJsonTree(item));
                }
                data.add("focus_lists", focus);
                JsonArray goddesses = new JsonArray();
                for (State.User other : state.users.values()) {
                    if (other.user_roles != 3 || other.user_id.equals(user.user_id)) {
                        continue;
                    }
                    JsonObject goddess = new JsonObject();
                    goddess.addProperty("user_id", Integer.parseInt(other.user_id));
                    goddess.addProperty("nickname", other.nickname);
                    goddess.addProperty("per_sign", "");
                    goddess.addProperty("call_images", other.avatar);
                    goddess.addProperty("online_status", state.live.livingRoomOf(other.user_id) != null ? 1 : 2);
                    goddesses.add(goddess);
                }
                data.addProperty("goddess_status", priv.goddessStatus == 1 && goddesses.size() > 0 ? 1 : 0);
                data.addProperty("goddess_position", priv.goddessPosition);
                data.addProperty("goddess_name", priv.goddessName);
                data.add("goddess_lists", goddesses);
            }
            return Reply.ok(data);
        });
        // VideoListResp.MovieListItemData list: recommended movies first, then the newest.
        server.onUser("/v1/movie/list", (request, user) -> {
            List<PrivateState.Movie> movies = new ArrayList<>(priv.movies);
            movies.sort(Comparator.comparingInt((PrivateState.Movie m) -> m.is_recommend).reversed()
                    .thenComparing(Comparator.comparingLong((PrivateState.Movie m) -> m.created_at).reversed()));
            JsonArray list = new JsonArray();
            for (PrivateState.Movie movie : Endpoints.page(movies, request)) {
                JsonObject row = movieJson(movie);
                State.User author = state.users.get(movie.user_id);
                row.addProperty("user_nickname", author == null ? "" : author.nickname);
                row.addProperty("user_avatar", author == null ? "" : author.avatar);
                list.add(row);
            }
            return Reply.ok(list);
        });
        // FloatingInfoRespBean.DataBean: the VIP promotion image; a VIP user has nothing to buy.
        server.onUser("/v1/simple-position/home-floating-window", (request, user) -> {
            JsonObject data = new JsonObject();
            data.addProperty("cover", vip(state, user) ? "" : priv.floatingCover);
            return Reply.ok(data);
        });
        // ImageInfoData: a VIP sees every picture (play_status 1), anyone else the free ones (2).
        server.onUser("/v1/album/info", (request, user) -> {
            PrivateState.Album album = priv.album(number(request.param("album_id")));
            if (album == null) {
                return Reply.fail(404, "内容不存在");
            }
            boolean vip = vip(state, user);
            JsonObject data = detail(state, user, "album", album.album_id, album.user_id);
            data.addProperty("user_nickname", data.get("nickname").getAsString());
            data.addProperty("user_avatar", data.get("avatar").getAsString());
            data.addProperty("image_num", album.images.size());
            data.add("images", GSON.toJsonTree(vip ? album.images : album.images.subList(0, Math.min(album.free_num, album.images.size()))));
            data.addProperty("play_status", vip ? 1 : 2);
            return Reply.ok(data);
        });
        // MovieInfoData: a VIP may watch it all (play_status 1); anyone else only a movie with a trial.
        server.onUser("/v1/movie/info", (request, user) -> {
            PrivateState.Movie movie = priv.movie(number(request.param("movie_id")));
            if (movie == null) {
                return Reply.fail(404, "内容不存在");
            }
            movie.view_num++;
            JsonObject data = detail(state, user, "movie", movie.movie_id, movie.user_id);
            data.addProperty("title", movie.title);
            data.addProperty("cover", movie.cover);
            data.addProperty("play_url", vip(state, user) || movie.has_try == 1 ? movie.play_url : "");
            data.addProperty("play_status", vip(state, user) ? 1 : 2);
            data.addProperty("has_try", movie.has_try);
            data.addProperty("star_rating", movie.star_rating);
            JsonArray others = new JsonArray();
            for (PrivateState.Movie other : priv.movies) {
                if (other != movie) {
                    others.add(movieJson(other));
                }
            }
            data.add("lists", others);
            return Reply.ok(data);
        });
        // AnchorRecommendationData: the anchors (users with a 交友 card) but the user.
        server.onUser("/v1/private/recommend", (request, user) -> {
            JsonArray list = new JsonArray();
            state.friend.cards.forEach((id, card) -> {
                State.User anchor = state.users.get(id);
                if (anchor != null && !id.equals(user.user_id)) {
                    JsonObject row = new JsonObject();
                    row.addProperty("user_id", id);
                    row.addProperty("nickname", anchor.nickname);
                    row.addProperty("avatar", anchor.avatar);
                    row.addProperty("city", card.city);
                    row.addProperty("per_sign", card.per_sign);
                    row.addProperty("profession_tags", String.join(",", card.tags));
                    list.add(row);
                }
            });
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
    }

    /** A VIP by the login's flag or by the VIP level the MINE tab shows (a VIP purchase sets both). */
    static boolean vip(State state, State.User user) {
        return user.is_vip == 1 || state.userInfo.of(user.user_id).vip_level == 2;
    }

    /** What an album's and a movie's detail share: author, follow, comments and the other goddesses. */
    private static JsonObject detail(State state, State.User viewer, String kind, int postId, String authorId) {
        State.User author = state.users.get(authorId);
        JsonObject data = new JsonObject();
        data.addProperty("user_id", Integer.parseInt(authorId));
        data.addProperty("nickname", author == null ? "" : author.nickname);
        data.addProperty("avatar", author == null ? "" : author.avatar);
        // 1 followed, 2 not: the app follows on 2 only.
        data.addProperty("follow_status", state.userInfo.of(viewer.user_id).follows.contains(authorId) ? 1 : 2);
        int fans = 0;
        for (State.User other : state.users.values()) {
            fans += state.userInfo.of(other.user_id).follows.contains(authorId) ? 1 : 0;
        }
        data.addProperty("fans_number_text", fans + "粉丝");
        JsonArray comments = new JsonArray();
        for (PrivateState.Comment comment : state.privateRoom.comments) {
            if (comment.parent_id == 0 && kind.equals(comment.kind) && comment.post_id == postId) {
                comments.add(commentJson(state, comment, viewer.user_id));
            }
        }
        data.addProperty("comment_num", comments.size());
        data.add("comment_lists", comments);
        JsonArray goddesses = new JsonArray();
        for (State.User other : state.users.values()) {
            if (other.user_roles == 3 && !other.user_id.equals(viewer.user_id) && !other.user_id.equals(authorId)) {
                JsonObject goddess = new JsonObject();
                goddess.addProperty("user_id", other.user_id);
                goddess.addProperty("nickname", other.nickname);
                goddess.addProperty("avatar", other.avatar);
                goddess.addProperty("per_sign", state.userInfo.of(other.user_id).per_sign);
                goddesses.add(goddess);
            }
        }
        data.add("goddess_lists", goddesses);
        return data;
    }

    /**
     * The comments (CommentInfo) of dynamics, small videos, albums and movies: lists with the
     * replies under each comment, writing, replying, praising, and deleting one's own.
     */
    static void registerComments(BackendServer server, State state) {
        PrivateState priv = state.privateRoom;
        for (String kind : new String[]{"dynamic", "small-video"}) {
            server.on("/v1/" + kind + "/comment-list", request -> {
                State.User user = Endpoints.loggedIn(state, request);
                if (user == null) {
                    return Reply.fail(401, "登录已失效，请重新登录");
                }
                int postId = number(request.param("post_id"));
                List<PrivateState.Comment> top = new ArrayList<>();
                for (PrivateState.Comment comment : priv.comments) {
                    if (comment.parent_id == 0 && kind.equals(comment.kind) && comment.post_id == postId) {
                        top.add(comment);
                    }
                }
                // The app's first page is 0.
                int page = Math.max(0, number(request.param("page")));
                int from = Math.min(top.size(), page * PAGE_SIZE);
                JsonArray list = new JsonArray();
                for (PrivateState.Comment comment : top.subList(from, Math.min(top.size(), from + PAGE_SIZE))) {
                    list.add(commentJson(state, comment, user.user_id));
                }
                return Reply.ok(list);
            });
        }
        for (String kind : new String[]{"dynamic", "small-video", "album", "movie"}) {
            server.on("/v1/" + kind + "/create-comment", request -> {
                State.User user = Endpoints.loggedIn(state, request);
                if (user == null) {
                    return Reply.fail(401, "登录已失效，请重新登录");
                }
                String content = request.param("content");
                if (content == null || content.trim().isEmpty()) {
                    return Reply.fail(400, "请输入评论内容");
                }
                int postId = number(request.param("post_id"));
                if ("album".equals(kind) && priv.album(postId) == null
                        || "movie".equals(kind) && priv.movie(postId) == null
                        || "dynamic".equals(kind) && !state.friend.dynamics.containsKey(postId)
                        || "small-video".equals(kind) && !state.discover.videos.containsKey(postId)) {
                    return Reply.fail(404, "内容不存在");
                }
                int parentId = number(request.param("comment_id"));
                if (parentId != 0) {
                    PrivateState.Comment parent = priv.comment(parentId);
                    if (parent == null || !kind.equals(parent.kind) || parent.post_id != postId) {
                        return Reply.fail(404, "评论不存在");
                    }
                    // A reply to a reply joins the comment the thread started from.
                    if (parent.parent_id != 0) {
                        parentId = parent.parent_id;
                    }
                }
                PrivateState.Comment comment = priv.newComment(kind, postId, user.user_id, content.trim(), parentId);
                return Reply.ok(commentJson(state, comment, user.user_id));
            });
        }
        server.on("/v1/dynamic/praise-comment", request -> praiseComment(state, request, true));
        server.on("/v1/dynamic/cancel-praise-comment", request -> praiseComment(state, request, false));
        server.onUser("/v1/dynamic/delete-comment", (request, user) -> {
            PrivateState.Comment comment = priv.comment(number(request.param("id")));
            if (comment == null) {
                return Reply.fail(404, "评论不存在");
            }
            if (!comment.uid.equals(user.user_id)) {
                return Reply.fail(403, "只能删除自己的评论");
            }
            priv.comments.removeIf(c -> c.id == comment.id || c.parent_id == comment.id);
            return Reply.ok(null);
        });
    }

    private static Reply praiseComment(State state, Request request, boolean praise) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        PrivateState.Comment comment = state.privateRoom.comment(number(request.param("id")));
        if (comment == null) {
            return Reply.fail(404, "评论不存在");
        }
        if (praise) {
            comment.praisedBy.add(user.user_id);
        } else {
            comment.praisedBy.remove(user.user_id);
        }
        return Reply.ok(null);
    }

    private static JsonObject commentJson(State state, PrivateState.Comment comment, String viewer) {
        State.User author = state.users.get(comment.uid);
        JsonObject row = new JsonObject();
        row.addProperty("id", comment.id);
        row.addProperty("uid", Integer.parseInt(comment.uid));
        row.addProperty("nickname", author == null ? "" : author.nickname);
        row.addProperty("avatar", author == null ? "" : author.avatar);
        row.addProperty("content", comment.content);
        row.addProperty("create_time", comment.create_time);
        row.addProperty("is_praise", comment.praisedBy.contains(viewer) ? 1 : 2);
        row.addProperty("praise_num", String.valueOf(comment.praisedBy.size()));
        row.addProperty("vip_level", author == null ? 0 : state.userInfo.of(author.user_id).vip_level);
        row.addProperty("rice_level", author == null ? 0 : state.userInfo.of(author.user_id).rice_level);
        row.addProperty("user_grade", author == null ? 0 : author.user_grade);
        JsonArray replies = new JsonArray();
        if (comment.parent_id == 0) {
            for (PrivateState.Comment reply : state.privateRoom.comments) {
                if (reply.parent_id == comment.id) {
                    replies.add(commentJson(state, reply, viewer));
                }
            }
        }
        row.add("sub_comment_list", replies);
        return row;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject movieJson(PrivateState.Movie movie) {
        JsonObject row = new JsonObject();
        row.addProperty("movie_id", movie.movie_id);
        row.addProperty("user_id", Integer.parseInt(movie.user_id));
        row.addProperty("title", movie.title);
        row.addProperty("cover", movie.cover);
        row.addProperty("star_rating", movie.star_rating);
        row.addProperty("has_try", movie.has_try);
        row.addProperty("is_recommend", movie.is_recommend);
        row.addProperty("is_hot", movie.is_hot);
        row.addProperty("view_num", movie.view_num);
        return row;
    }

    private static JsonObject movieResource(State state, PrivateState.Movie movie) {
        JsonObject row = author(state, movie.user_id, movie.star_rating);
        row.addProperty("detail_type", 1);
        row.add("movie", movieJson(movie));
        return row;
    }

    private static JsonObject albumResource(State state, PrivateState.Album album) {
        JsonObject row = author(state, album.user_id, album.star_rating);
        row.addProperty("detail_type", 2);
        JsonObject info = new JsonObject();
        info.addProperty("album_id", album.album_id);
        info.addProperty("title", album.title);
        info.addProperty("image_num", album.images.size());
        JsonArray covers = new JsonArray();
        album.images.stream().limit(3).forEach(covers::add);
        info.add("cover_arr", covers);
        row.add("album", info);
        return row;
    }

    private static JsonObject author(State state, String userId, int starRating) {
        State.User author = state.users.get(userId);
        JsonObject row = new JsonObject();
        row.addProperty("user_nickname", author == null ? "" : author.nickname);
        row.addProperty("user_avatar", author == null ? "" : author.avatar);
        row.addProperty("star_rating", starRating);
        return row;
    }

    private static <T> List<T> slice(List<T> all, int page) {
        int from = Math.min(all.size(), (page - 1) * PAGE_SIZE);
        return all.subList(from, Math.min(all.size(), from + PAGE_SIZE));
    }
}
