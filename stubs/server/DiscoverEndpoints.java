/*
 * The 广场 (discover) endpoints of the backend stand-in (see BackendServer, DiscoverService in the
 * app): the recommended short videos with their likes and unlocking, a goddess's own short videos,
 * their publishing and deletion, everyone's dynamics (FriendState's, whose likes FriendEndpoints
 * answers), one dynamic, one's own, and their publishing and deletion. The user is the one whose login handed out the request's Authorization.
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
        server.onUser("/v1/small-video/data-list", (request, user) -> {
            List<DiscoverState.Video> shown = new ArrayList<>();
            for (DiscoverState.Video video : discover.videos.values()) {
                if (state.users.containsKey(video.user_id)) {
                    shown.add(video);
                }
            }
            return Reply.ok(videoList(state, user, shown, request.page()));
        });
        // A user's own short videos (the goddess 视频 tab asks with her own id).
        server.onUser("/v1/small-video/my-list", (request, user) -> {
            String owner = request.param("user_id") == null || request.param("user_id").isEmpty()
                    ? user.user_id : request.param("user_id");
            List<DiscoverState.Video> shown = new ArrayList<>();
            for (DiscoverState.Video video : discover.videos.values()) {
                if (video.user_id.equals(owner)) {
                    shown.add(video);
                }
            }
            return Reply.ok(videoList(state, user, shown, request.page()));
        });
        server.on("/v1/small-video/praise", request -> praiseVideo(state, request, true));
        server.on("/v1/small-video/un-praise", request -> praiseVideo(state, request, false));
        // Deletes one of the user's own short videos.
        server.onUser("/v1/small-video/del", (request, user) -> {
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
        server.onUser("/v1/dynamic/all-lists", (request, user) -> {
            List<FriendState.Dynamic> shown = new ArrayList<>();
            for (FriendState.Dynamic dynamic : state.friend.dynamics.values()) {
                if (state.users.containsKey(dynamic.user_id)) {
                    shown.add(dynamic);
                }
            }
            JsonArray lists = new JsonArray();
            Endpoints.page(shown, request).forEach(dynamic -> lists.add(dynamicJson(state, user, dynamic)));
            return Reply.ok(lists);
        });
        // Deletes one of the user's own dynamics.
        server.onUser("/v1/dynamic/del", (request, user) -> {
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
        // One dynamic (GetUserDynamicDataRespBean: its lists beside code and message); none when gone.
        server.onUser("/v1/dynamic/info", (request, user) -> {
            FriendState.Dynamic dynamic = state.friend.dynamics.get(intParam(request, "id"));
            JsonArray lists = new JsonArray();
            if (dynamic != null && state.users.containsKey(dynamic.user_id)) {
                lists.add(dynamicJson(state, user, dynamic));
            }
            return Reply.okBeside("lists", lists);
        });
        // The user's own dynamics, latest first, in the same shape.
        server.onUser("/v1/dynamic/my-lists", (request, user) -> {
            List<FriendState.Dynamic> own = new ArrayList<>();
            for (FriendState.Dynamic dynamic : state.friend.dynamics.values()) {
                if (dynamic.user_id.equals(user.user_id)) {
                    own.add(dynamic);
                }
            }
            JsonArray lists = new JsonArray();
            Endpoints.page(own, request).forEach(dynamic -> lists.add(dynamicJson(state, user, dynamic)));
            return Reply.okBeside("lists", lists);
        });
        // A dynamic of text and the pictures of the multipart fields media[]: it needs one or the other.
        server.onUser("/v1/dynamic/publish-images", (request, user) -> {
            List<String[]> parts = UserEndpoints.parts(request);
            String describe = "";
            List<String> images = new ArrayList<>();
            for (String[] part : parts) {
                if (part[0].equals("describe")) {
                    describe = UserEndpoints.text(part).trim();
                } else if (part[0].equals("media[]") && part[1] != null) {
                    String path = "/upload/dynamic/" + user.user_id + "/" + (discover.uploads.size() + 1) + "-" + part[1];
                    discover.uploads.add(path);
                    images.add(UserEndpoints.keep(state, request, path, part[2]));
                }
            }
            if (describe.isEmpty() && images.isEmpty()) {
                return Reply.fail(400, "动态内容不能为空");
            }
            if (images.size() > 9) {
                return Reply.fail(400, "最多上传9张图片");
            }
            FriendState.Dynamic dynamic = newDynamic(state, user, describe, images.isEmpty() ? 0 : 2);
            dynamic.images = images;
            return Reply.ok("发布成功", null);
        });
        // A dynamic of text and one video uploaded before (/v1/upload/dynamic-video).
        server.onUser("/v1/dynamic/publish-video", (request, user) -> {
            String media = request.param("media");
            if (media == null || media.isEmpty()) {
                return Reply.fail(400, "请先上传视频");
            }
            newDynamic(state, user, String.valueOf(request.param("describe")).trim(), 1).video = media;
            return Reply.ok("发布成功", null);
        });
        // GetSmallPriceRespBean.PriceItemData list: the prices a short video may ask.
        server.on("/v1/small-video/price-list", request -> {
            JsonArray list = new JsonArray();
            for (int price : discover.prices) {
                JsonObject item = new JsonObject();
                item.addProperty("name", price == 0 ? "免费" : price + "金币");
                item.addProperty("price", String.valueOf(price));
                list.add(item);
            }
            return Reply.ok(list);
        });
        // Keeps the video of the multipart field "video" and answers its URL to publish with.
        server.onUser("/v1/upload/small-video", (request, user) -> {
            List<String> urls = MineEndpoints.store(state, request, user, "small-video", "video", discover.uploads);
            if (urls.isEmpty()) {
                return Reply.fail(400, "请选择要上传的视频");
            }
            JsonObject data = new JsonObject();
            data.addProperty("video", urls.get(0));
            return Reply.ok("上传成功", data);
        });
        // A short video of an uploaded video at one of the prices.
        server.onUser("/v1/small-video/publish", (request, user) -> {
            if (!discover.uploads.contains(String.valueOf(request.param("video")))) {
                return Reply.fail(400, "请先上传视频");
            }
            int price = intParam(request, "price");
            if (!discover.prices.contains(price)) {
                return Reply.fail(400, "请选择价格");
            }
            DiscoverState.Video video = new DiscoverState.Video();
            video.video_id = discover.videos.keySet().stream().max(Integer::compare).orElse(9000) + 1;
            video.user_id = user.user_id;
            video.title = String.valueOf(request.param("title")).trim();
            video.video = request.param("video");
            video.price = price;
            DiscoverState.putFirst(discover.videos, video.video_id, video);
            return Reply.ok("发布成功", null);
        });
        // Unlocks a priced short video: its price comes off the payer's balance once.
        server.onUser("/v1/small-video/pay", (request, user) -> {
            DiscoverState.Video video = discover.videos.get(intParam(request, "video_id"));
            if (video == null) {
                return Reply.fail(404, "视频不存在");
            }
            if (video.price > 0 && !video.user_id.equals(user.user_id) && !video.payers.contains(user.user_id)) {
                UserState.Profile wallet = state.userInfo.of(user.user_id);
                if (wallet.balance < video.price) {
                    return Reply.fail(402, "余额不足，请充值");
                }
                wallet.spend(video.price, "解锁视频");
                video.payers.add(user.user_id);
            }
            return Reply.ok("解锁成功", new JsonObject());
        });
    }

    private static FriendState.Dynamic newDynamic(State state, State.User user, String describe, int detailType) {
        FriendState.Dynamic dynamic = new FriendState.Dynamic();
        dynamic.dynamic_id = state.friend.dynamics.keySet().stream().max(Integer::compare).orElse(7000) + 1;
        dynamic.user_id = user.user_id;
        dynamic.detail_type = detailType;
        dynamic.describe = describe;
        dynamic.pub_time = "刚刚";
        DiscoverState.putFirst(state.friend.dynamics, dynamic.dynamic_id, dynamic);
        return dynamic;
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

    static JsonObject videoJson(State state, State.User viewer, DiscoverState.Video video) {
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
        // The app reads the price as integer text ("0" free) and parses it for the pay dialog.
        json.addProperty("price_name", String.valueOf(video.price));
        boolean paid = video.price == 0 || video.user_id.equals(viewer.user_id) || video.payers.contains(viewer.user_id);
        json.addProperty("pay_status", paid ? 1 : 2);
        json.addProperty("is_praise", video.praisers.contains(viewer.user_id) ? 1 : 2);
        json.addProperty("praise_num", String.valueOf(video.praisers.size()));
        json.addProperty("comment_num", String.valueOf(video.comment_num));
        // The app reads 1 followed and 2 not (it follows on 2 only); 0 was a slip of this stand-in.
        json.addProperty("follow_status", state.userInfo.of(viewer.user_id).follows.contains(video.user_id) ? 1 : 2);
        json.addProperty("online_status", onlineStatus(state, video.user_id));
        json.addProperty("audio_status", profile.audio_status);
        json.addProperty("video_status", profile.video_status);
        LiveState.Room room = state.live.livingRoomOf(video.user_id);
        json.addProperty("live_status", room != null ? 1 : 0);
        json.addProperty("live_record_id", room != null ? room.record_id : 0);
        return json;
    }

    /** A dynamic as GetUserDynamicDataRespBean.UserDynamicData reads it. */
    static JsonObject dynamicJson(State state, State.User viewer, FriendState.Dynamic dynamic) {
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
        json.addProperty("follow_status", state.userInfo.of(viewer.user_id).follows.contains(dynamic.user_id) ? 1 : 2);
        json.addProperty("online_status", onlineStatus(state, dynamic.user_id));
        json.addProperty("audio_status", profile.audio_status);
        json.addProperty("video_status", profile.video_status);
        LiveState.Room room = state.live.livingRoomOf(dynamic.user_id);
        json.addProperty("live_status", room != null ? 1 : 0);
        json.addProperty("live_record_id", room != null ? room.record_id : 0);
        return json;
    }

    /** 4 live, 3 busy in a call, 1 free. */
    static int onlineStatus(State state, String id) {
        if (state.live.livingRoomOf(id) != null) {
            return 4;
        }
        return state.main.busy.contains(id) ? 3 : 1;
    }
}
