/*
 * The 广场 (discover) endpoints of the backend stand-in (see BackendServer, DiscoverService in the
 * app): the recommended short videos with their likes, a goddess's own short videos and their
 * deletion, everyone's dynamics (FriendState's, whose likes FriendEndpoints answers) and the
 * deletion of one's own. The user is the one whose login handed out the request's Authorization.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.util.ArrayList;
import java.util.List;

final class DiscoverEndpoints {

    /** Rows a page of a list holds. */
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new Gson();

    private DiscoverEndpoints() {
    }

    static void register(BackendServer server, State state) {
        DiscoverState discover = state.discover;
        discover.load(state.seed);
        // The recommended short videos: everyone's, latest first.
        server.on("/v1/small-video/data-list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            List<DiscoverState.Video> shown = new ArrayList<>();
            for (DiscoverState.Video video : discover.videos.values()) {
                if (state.users.containsKey(video.user_id)) {
                    shown.add(video);
                }
            }
            return Reply.ok(videoList(state, user, shown, page(request)));
        });
        // A user's own short videos (the goddess 视频 tab asks with her own id).
        server.on("/v1/small-video/my-list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String owner = request.param("user_id") == null || request.param("user_id").isEmpty()
                    ? user.user_id : request.param("user_id");
            List<DiscoverState.Video> shown = new ArrayList<>();
            for (DiscoverState.Video video : discover.videos.values()) {
                if (video.user_id.equals(owner)) {
                    shown.add(video);
                }
            }
            return Reply.ok(videoList(state, user, shown, page(request)));
        });
        server.on("/v1/small-video/praise", request -> praiseVideo(state, request, true));
        server.on("/v1/small-video/un-praise", request -> praiseVideo(state, request, false));
        // Deletes one of the user's own short videos.
        server.on("/v1/small-video/del", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            DiscoverState.Video video = discover.videos.get(intParam(request, "video_id"));
            if (video == null) {
                return Reply.fail(404, "视频不存在");
            }
            if (!video.user_id.equals(user.user_id)) {
                return Reply.fail(403, "只能删除自己的视频");
            }
            discover.videos.remove(video.video_id);
            return Reply.ok("删除成功", null);
        });
        // Everyone's dynamics, latest first.
        server.on("/v1/dynamic/all-lists", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            List<FriendState.Dynamic> shown = new ArrayList<>();
            for (FriendState.Dynamic dynamic : state.friend.dynamics.values()) {
                if (state.users.containsKey(dynamic.user_id)) {
                    shown.add(dynamic);
                }
            }
            JsonArray lists = new JsonArray();
            int page = page(request);
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++) {
                lists.add(dynamicJson(state, user, shown.get(i)));
            }
            return Reply.ok(lists);
        });
        // Deletes one of the user's own dynamics.
        server.on("/v1/dynamic/del", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            FriendState.Dynamic dynamic = state.friend.dynamics.get(intParam(request, "dynamic_id"));
            if (dynamic == null) {
                return Reply.fail(404, "动态不存在");
            }
            if (!dynamic.user_id.equals(user.user_id)) {
                return Reply.fail(403, "只能删除自己的动态");
            }
            state.friend.dynamics.remove(dynamic.dynamic_id);
            return Reply.ok("删除成功", null);
        });
    }

    private static Reply praiseVideo(State state, Request request, boolean like) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        DiscoverState.Video video = state.discover.videos.get(intParam(request, "id"));
        if (video == null) {
            return Reply.fail(404, "视频不存在");
        }
        if (video.user_id.equals(user.user_id)) {
            return Reply.fail(400, "不能对自己点赞");
        }
        if (like) {
            return video.praisers.add(user.user_id) ? Reply.ok("点赞成功", null) : Reply.fail(400, "已经点过赞了");
        }
        return video.praisers.remove(user.user_id) ? Reply.ok("已取消点赞", null) : Reply.fail(400, "还没有点赞");
    }

    private static int page(Request request) {
        try {
            return Math.max(1, Integer.parseInt(String.valueOf(request.param("page"))));
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static int intParam(Request request, String name) {
        try {
            return Integer.parseInt(String.valueOf(request.param(name)));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /** One page of short videos as RecommendVideo reads them. */
    private static JsonArray videoList(State state, State.User viewer, List<DiscoverState.Video> videos, int page) {
        JsonArray lists = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(videos.size(), page * PAGE_SIZE); i++) {
            lists.add(videoJson(state, viewer, videos.get(i)));
        }
        return lists;
    }

    private static JsonObject videoJson(State state, State.User viewer, DiscoverState.Video video) {
        State.User author = state.users.get(video.user_id);
        UserState.Profile profile = state.userInfo.of(video.user_id);
        JsonObject json = new JsonObject();
        json.addProperty("video_id", video.video_id);
        json.addProperty("user_id", Integer.parseInt(video.user_id));
        json.addProperty("my_id", Integer.parseInt(viewer.user_id));
        json.addProperty("nickname", author.nickname);
        json.addProperty("avatar", author.avatar);
        json.addProperty("yunxin_accid", author.yunxin_accid);
        json.addProperty("title", video.title);
        json.addProperty("images", video.images);
        json.addProperty("video", video.video);
        json.addProperty("price_name", video.price == 0 ? "免费" : video.price + "金币");
        boolean paid = video.price == 0 || video.user_id.equals(viewer.user_id) || video.payers.contains(viewer.user_id);
        json.addProperty("pay_status", paid ? 1 : 2);
        json.addProperty("is_praise", video.praisers.contains(viewer.user_id) ? 1 : 2);
        json.addProperty("praise_num", String.valueOf(video.praisers.size()));
        json.addProperty("comment_num", String.valueOf(video.comment_num));
        json.addProperty("follow_status", state.userInfo.of(viewer.user_id).follows.contains(video.user_id) ? 1 : 0);
        json.addProperty("online_status", onlineStatus(state, video.user_id));
        json.addProperty("audio_status", profile.audio_status);
        json.addProperty("video_status", profile.video_status);
        LiveState.Room room = state.live.livingRoomOf(video.user_id);
        json.addProperty("live_status", room != null ? 1 : 0);
        json.addProperty("live_record_id", room != null ? room.record_id : 0);
        return json;
    }

    /** A dynamic as GetUserDynamicDataRespBean.UserDynamicData reads it. */
    private static JsonObject dynamicJson(State state, State.User viewer, FriendState.Dynamic dynamic) {
        State.User author = state.users.get(dynamic.user_id);
        FriendState.Card card = state.friend.cards.get(dynamic.user_id);
        UserState.Profile profile = state.userInfo.of(dynamic.user_id);
        JsonObject json = new JsonObject();
        json.addProperty("dynamic_id", dynamic.dynamic_id);
        json.addProperty("detail_type", dynamic.detail_type);
        json.addProperty("user_id", Integer.parseInt(dynamic.user_id));
        json.addProperty("nickname", author.nickname);
        json.addProperty("avatar", author.avatar);
        json.addProperty("yunxin_accid", author.yunxin_accid);
        json.addProperty("anchor_grade", profile.anchor_grade);
        json.addProperty("star_rating", card == null ? 0 : card.star_rating);
        json.addProperty("describe", dynamic.describe);
        json.addProperty("images", dynamic.images.isEmpty() ? "" : dynamic.images.get(0));
        json.add("images_all", GSON.toJsonTree(dynamic.images));
        json.addProperty("video", dynamic.video);
        json.addProperty("pub_time", dynamic.pub_time);
        json.addProperty("is_praise", dynamic.praisers.contains(viewer.user_id) ? 1 : 2);
        json.addProperty("praise_num", String.valueOf(dynamic.praisers.size()));
        json.addProperty("comment_num", String.valueOf(dynamic.comment_num));
        json.addProperty("follow_status", state.userInfo.of(viewer.user_id).follows.contains(dynamic.user_id) ? 1 : 0);
        json.addProperty("online_status", onlineStatus(state, dynamic.user_id));
        json.addProperty("audio_status", profile.audio_status);
        json.addProperty("video_status", profile.video_status);
        LiveState.Room room = state.live.livingRoomOf(dynamic.user_id);
        json.addProperty("live_status", room != null ? 1 : 0);
        json.addProperty("live_record_id", room != null ? room.record_id : 0);
        return json;
    }

    /** 4 live, 3 busy in a call, 1 free. */
    private static int onlineStatus(State state, String id) {
        if (state.live.livingRoomOf(id) != null) {
            return 4;
        }
        return state.main.busy.contains(id) ? 3 : 1;
    }
}
