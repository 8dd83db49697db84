/*
 * The 交友 page's endpoints of the backend stand-in (see BackendServer): the user lists of
 * makefriend's FriendApi (recommended, new, appended tabs), its banners, the 关注 sub-tab (the
 * followed users, their dynamics and likes, recommended anchors; following them all is
 * UserEndpoints' /v1/home-page/follow), the search by
 * nickname with its recommended anchors, quick match, heart select, and the Mizu members' daily
 * gift, computed from FriendState, the accounts in State.users, the follow lists of
 * UserState, the rooms of LiveState and the busy users of MainState.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

final class FriendEndpoints {

    /** Users per page of every list. */
    static final int PAGE_SIZE = 10;
    /** Anchors per batch of the 关注 sub-tab's recommendation. */
    static final int RECOMMEND_BATCH = 4;

    private static final Gson GSON = new Gson();
    private static final Random RANDOM = new Random();

    private FriendEndpoints() {
    }

    static void register(BackendServer server, State state) {
        FriendState friend = state.friend;
        friend.load(state.seed);
        // The banners of the recommend tab.
        server.on("/v1/home/focus-lists", request -> {
            JsonObject data = new JsonObject();
            data.add("focus_lists", GSON.toJsonTree(friend.banners));
            return Reply.ok(data);
        });
        // The recommended users: the goddesses with a card, best rated first, then by grade.
        server.onUser("/v1/home/recommend-lists", (request, user) -> {
            List<String> ids = new ArrayList<>();
            for (String id : friend.cards.keySet()) {
                State.User other = state.users.get(id);
                if (other != null && other.user_roles == 3 && !id.equals(user.user_id)) {
                    ids.add(id);
                }
            }
            ids.sort(Comparator.comparingInt((String id) -> friend.cards.get(id).star_rating)
                    .thenComparingInt(id -> state.users.get(id).user_grade).reversed());
            return Reply.ok(list(state, user, ids, request.page()));
        });
        // The new users: everyone with a card but the asker, the latest to join first.
        server.onUser("/v1/home/new-lists", (request, user) -> {
            List<String> ids = new ArrayList<>();
            for (String id : friend.cards.keySet()) {
                if (state.users.containsKey(id) && !id.equals(user.user_id)) {
                    ids.add(id);
                }
            }
            ids.sort(Comparator.comparingInt((String id) -> friend.cards.get(id).joined).reversed());
            return Reply.ok(list(state, user, ids, request.page()));
        });
        // The users of one appended tab, in the order the position lists them.
        server.onUser("/v1/simple-position/data-list", (request, user) -> {
            List<String> ids = friend.positions.get(String.valueOf(request.param("pid")));
            if (ids == null) {
                return Reply.fail(404, "分类不存在");
            }
            List<String> shown = new ArrayList<>();
            for (String id : ids) {
                if (state.users.containsKey(id) && !id.equals(user.user_id)) {
                    shown.add(id);
                }
            }
            return Reply.ok(list(state, user, shown, request.page()));
        });
        // The 关注 sub-tab: on page 1 the followed users; the dynamics of the followed users (of
        // everyone while the user follows nobody, with a first batch of anchors to follow).
        server.onUser("/v1/follow/main", (request, user) -> {
            int page = request.page();
            List<String> follows = state.userInfo.of(user.user_id).follows;
            JsonObject data = new JsonObject();
            JsonArray followed = new JsonArray();
            if (page == 1) {
                for (String id : follows) {
                    if (state.users.containsKey(id)) {
                        followed.add(anchorJson(state, id));
                    }
                }
            }
            data.add("follow_lists", followed);
            data.add("recommand_list", follows.isEmpty() && page == 1
                    ? recommendBatch(state, user, 1) : new JsonArray());
            List<FriendState.Dynamic> shown = new ArrayList<>();
            for (FriendState.Dynamic dynamic : friend.dynamics.values()) {
                if (state.users.containsKey(dynamic.user_id)
                        && (follows.isEmpty() || follows.contains(dynamic.user_id))) {
                    shown.add(dynamic);
                }
            }
            JsonArray dynamics = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(shown.size(), page * PAGE_SIZE); i++) {
                dynamics.add(dynamicJson(state, user, shown.get(i)));
            }
            data.add("dynamic_list", dynamics);
            return Reply.ok(data);
        });
        // Another batch of anchors to follow (换一批), starting over after the last.
        server.onUser("/v1/follow/recommend-lists", (request, user) -> {
            JsonObject data = new JsonObject();
            data.add("lists", recommendBatch(state, user, request.page()));
            return Reply.ok(data);
        });
        // Likes a dynamic, and takes the like back.
        server.on("/v1/dynamic/praise", request -> praise(state, request, true));
        server.on("/v1/dynamic/cancel-praise", request -> praise(state, request, false));
        // Search by nickname: every other user whose nickname holds the text.
        server.onUser("/v1/home/search", (request, user) -> {
            String name = request.param("name") == null ? "" : request.param("name").trim();
            if (name.isEmpty()) {
                return Reply.fail(400, "请输入昵称");
            }
            List<String> found = new ArrayList<>();
            for (State.User other : state.users.values()) {
                if (!other.user_id.equals(user.user_id) && other.nickname != null && other.nickname.contains(name)) {
                    found.add(other.user_id);
                }
            }
            int page = request.page();
            JsonArray lists = new JsonArray();
            for (int i = (page - 1) * PAGE_SIZE; i < Math.min(found.size(), page * PAGE_SIZE); i++) {
                String id = found.get(i);
                JsonObject json = anchorJson(state, id);
                json.addProperty("user_id", Integer.parseInt(id));
                String sign = state.userInfo.of(id).per_sign;
                FriendState.Card card = friend.cards.get(id);
                json.addProperty("per_sign", sign == null || sign.isEmpty() ? (card == null ? "" : card.per_sign) : sign);
                json.addProperty("profession_tags", "");
                lists.add(json);
            }
            JsonObject data = new JsonObject();
            data.add("search_lists", lists);
            return Reply.ok(data);
        });
        // The anchors the search page suggests: recommend_type 2 (from the LIVE tab) the live
        // ones, most watched first; 1 every goddess, live ones first.
        server.onUser("/v1/home/search-recommend", (request, user) -> {
            boolean liveOnly = "2".equals(request.param("recommend_type"));
            List<String> ids = new ArrayList<>();
            for (State.User other : state.users.values()) {
                boolean live = state.live.livingRoomOf(other.user_id) != null;
                if (other.user_roles == 3 && !other.user_id.equals(user.user_id) && (live || !liveOnly)) {
                    ids.add(other.user_id);
                }
            }
            ids.sort(Comparator.comparingInt((String id) -> {
                LiveState.Room room = state.live.livingRoomOf(id);
                return room == null ? -1 : room.online_num;
            }).reversed());
            JsonArray out = new JsonArray();
            for (int i = 0; i < Math.min(ids.size(), RECOMMEND_BATCH); i++) {
                out.add(anchorJson(state, ids.get(i)));
            }
            return Reply.ok(out);
        });
        // Heart select's cards: the users of position pid where the seed names one, else the
        // goddesses with a card who are not live (they can take a call), best rated first.
        server.onUser("/v1/simple-position/pick-list", (request, user) -> {
            List<String> ids = new ArrayList<>();
            List<String> position = friend.positions.get(String.valueOf(request.param("pid")));
            if (position != null) {
                ids.addAll(position);
            } else {
                for (String id : friend.cards.keySet()) {
                    State.User other = state.users.get(id);
                    if (other != null && other.user_roles == 3 && state.live.livingRoomOf(id) == null) {
                        ids.add(id);
                    }
                }
                ids.sort(Comparator.comparingInt((String id) -> friend.cards.get(id).star_rating).reversed());
            }
            ids.removeIf(id -> id.equals(user.user_id) || !state.users.containsKey(id));
            return Reply.ok(list(state, user, ids, 1));
        });
        // Quick match: a goddess with a card who is free now (neither live nor in a call), at
        // random. Code 0: no retry makes sense; code 1: try again later.
        server.onUser("/v1/home/do-match", (request, user) -> {
            if (user.user_roles == 3) {
                return Reply.fail(0, "女神不能使用速配");
            }
            List<String> free = new ArrayList<>();
            for (String id : friend.cards.keySet()) {
                State.User other = state.users.get(id);
                if (other != null && other.user_roles == 3 && onlineStatus(state, id) == 1) {
                    free.add(id);
                }
            }
            if (free.isEmpty()) {
                return Reply.fail(1, "暂时没有空闲的女神，请稍后再试");
            }
            String id = free.get(RANDOM.nextInt(free.size()));
            State.User partner = state.users.get(id);
            FriendState.Card card = friend.cards.get(id);
            JsonObject data = new JsonObject();
            data.addProperty("id", Integer.parseInt(id));
            data.addProperty("nickname", partner.nickname);
            data.addProperty("avatar", partner.avatar);
            data.addProperty("age", card.age);
            data.addProperty("city", card.city);
            data.addProperty("profession_tags", "");
            data.add("tags", GSON.toJsonTree(card.tags));
            data.addProperty("yunxin_accid", partner.yunxin_accid);
            return Reply.ok(data);
        });
        // The Mizu members' daily gift: once a day, coins onto the balance.
        server.onUser("/v1/task/rice-sign", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            if (profile.rice_level <= 0) {
                return Reply.fail(403, "开通米族后可领取");
            }
            if (!friend.riceSigned.add(LocalDate.now() + "/" + user.user_id)) {
                return Reply.fail(409, "今天已经领取过了");
            }
            profile.obtain(friend.riceGift, "米族每日领取");
            // An empty object: the app reads the data as Void and takes a null one for a failure.
            return Reply.ok("领取成功", new JsonObject());
        });
    }

    /** One page of users as GetRecommendUserListRespBean / GetNewUserListRespBean read it. */
    private static JsonObject list(State state, State.User asker, List<String> ids, int page) {
        JsonArray lists = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(ids.size(), page * PAGE_SIZE); i++) {
            lists.add(userJson(state, ids.get(i)));
        }
        JsonObject data = new JsonObject();
        data.addProperty("user_roles", asker.user_roles);
        data.addProperty("vip_level", state.userInfo.of(asker.user_id).vip_level);
        data.add("lists", lists);
        return data;
    }

    private static JsonObject userJson(State state, String id) {
        State.User user = state.users.get(id);
        FriendState.Card card = state.friend.cards.get(id);
        if (card == null) {
            card = new FriendState.Card();
        }
        JsonObject json = new JsonObject();
        json.addProperty("user_id", Integer.parseInt(id));
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", user.avatar);
        json.addProperty("online_status", onlineStatus(state, id));
        json.addProperty("goddess_status", user.user_roles == 3 ? 1 : 0);
        json.addProperty("star_rating", card.star_rating);
        String sign = state.userInfo.of(id).per_sign;
        json.addProperty("per_sign", sign == null || sign.isEmpty() ? card.per_sign : sign);
        json.addProperty("price", card.price);
        json.addProperty("video_price", card.price);
        json.addProperty("price_text", card.price + "金币/分钟");
        json.addProperty("rice_price", card.rice_price);
        json.addProperty("rice_price_text", card.rice_price);
        json.addProperty("call_images", card.call_images);
        json.addProperty("call_video", card.call_video);
        return json;
    }

    private static Reply praise(State state, Request request, boolean like) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        FriendState.Dynamic dynamic;
        try {
            dynamic = state.friend.dynamics.get(Integer.parseInt(String.valueOf(request.param("id"))));
        } catch (NumberFormatException e) {
            dynamic = null;
        }
        if (dynamic == null) {
            return Reply.fail(404, "动态不存在");
        }
        if (like) {
            return dynamic.praisers.add(user.user_id) ? Reply.ok("点赞成功", null) : Reply.fail(400, "已经点过赞了");
        }
        return dynamic.praisers.remove(user.user_id) ? Reply.ok("已取消点赞", null) : Reply.fail(400, "还没有点赞");
    }

    /**
     * One batch of anchors the user does not follow yet: the goddesses, live ones first; page n
     * is the n-th batch, starting over after the last.
     */
    private static JsonArray recommendBatch(State state, State.User user, int page) {
        List<String> follows = state.userInfo.of(user.user_id).follows;
        List<String> ids = new ArrayList<>();
        for (State.User other : state.users.values()) {
            if (other.user_roles == 3 && !other.user_id.equals(user.user_id) && !follows.contains(other.user_id)) {
                ids.add(other.user_id);
            }
        }
        ids.sort(Comparator.comparingInt((String id) -> state.live.livingRoomOf(id) != null ? 0 : 1));
        JsonArray out = new JsonArray();
        if (ids.isEmpty()) {
            return out;
        }
        int batches = (ids.size() + RECOMMEND_BATCH - 1) / RECOMMEND_BATCH;
        int from = ((page - 1) % batches) * RECOMMEND_BATCH;
        for (int i = from; i < Math.min(ids.size(), from + RECOMMEND_BATCH); i++) {
            out.add(anchorJson(state, ids.get(i)));
        }
        return out;
    }

    /** A user as makefriend's LiveInfoBean reads it, with the room they are live in, if any. */
    private static JsonObject anchorJson(State state, String id) {
        State.User user = state.users.get(id);
        LiveState.Room room = state.live.livingRoomOf(id);
        JsonObject json = new JsonObject();
        json.addProperty("user_id", id);
        json.addProperty("nickname", user.nickname);
        json.addProperty("avatar", user.avatar);
        json.addProperty("goddess_status", user.user_roles == 3 ? 1 : 0);
        json.addProperty("online_status", onlineStatus(state, id));
        if (room != null) {
            json.addProperty("record_id", room.record_id);
            json.addProperty("live_record_id", room.record_id);
            json.addProperty("room_id", room.room_id);
            json.addProperty("live_cover", room.live_cover);
            json.addProperty("online_num", String.valueOf(room.online_num));
        }
        return json;
    }

    /** A dynamic as GetUserDynamicDataRespBean.UserDynamicData reads it, seen by this user. */
    private static JsonObject dynamicJson(State state, State.User viewer, FriendState.Dynamic dynamic) {
        State.User author = state.users.get(dynamic.user_id);
        FriendState.Card card = state.friend.cards.get(dynamic.user_id);
        JsonObject json = new JsonObject();
        json.addProperty("dynamic_id", dynamic.dynamic_id);
        json.addProperty("detail_type", dynamic.detail_type);
        json.addProperty("user_id", Integer.parseInt(dynamic.user_id));
        json.addProperty("nickname", author.nickname);
        json.addProperty("avatar", author.avatar);
        json.addProperty("yunxin_accid", author.yunxin_accid);
        json.addProperty("anchor_grade", state.userInfo.of(dynamic.user_id).anchor_grade);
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
