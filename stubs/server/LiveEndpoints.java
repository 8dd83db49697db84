/*
 * The LIVE tab's endpoints of the backend stand-in (see BackendServer): the room lists of
 * livemodule's LiveApi, computed from LiveState (rooms, categories, banners), the anchors in
 * State.users and the follow list (UserState) of the logged-in user.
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
import java.util.function.Predicate;

final class LiveEndpoints {

    /** Rooms per page of every list. */
    static final int PAGE_SIZE = 10;

    private static final Gson GSON = new Gson();

    private LiveEndpoints() {
    }

    static void register(BackendServer server, State state) {
        LiveState live = state.live;
        live.load(state);
        // The recommend list: on page 1 the banners and the recommended rooms, on every page a
        // page of the other live rooms, most watched first.
        server.on("/v1/live/recommend-list", request -> {
            int page = request.page();
            JsonObject data = new JsonObject();
            JsonArray banners = new JsonArray();
            JsonArray recommend = new JsonArray();
            if (page == 1) {
                for (LiveState.Banner banner : live.banners) {
                    banners.add(GSON.toJsonTree(banner));
                }
                for (LiveState.Room room : living(live, r -> r.recommend, byAudience())) {
                    recommend.add(roomJson(state, room));
                }
            }
            data.add("banner", banners);
            data.add("recommend", recommend);
            data.add("list", page(state, living(live, r -> !r.recommend, byAudience()), page));
            return Reply.ok(data);
        });
        // The live rooms of the anchors the logged-in user follows, most watched first.
        server.onUser("/v1/live/follow-list", (request, user) -> {
            List<String> follows = state.userInfo.of(user.user_id).follows;
            List<LiveState.Room> rooms = living(live, r -> follows.contains(r.user_id), byAudience());
            return Reply.ok(page(state, rooms, request.page()));
        });
        // The live rooms of new anchors (fewer than NEW_ANCHOR_LIVES broadcasts), latest first.
        server.on("/v1/live/new-list", request -> {
            List<LiveState.Room> rooms = living(live, r -> r.live_count < LiveState.NEW_ANCHOR_LIVES,
                    Comparator.comparingLong((LiveState.Room r) -> r.started_at).reversed());
            return Reply.ok(page(state, rooms, request.page()));
        });
        // The live rooms of one category (an appended tab), most watched first.
        server.on("/v1/live/data-list", request -> {
            String pid = request.param("pid");
            if (pid == null || pid.isEmpty()) {
                return Reply.fail(400, "分类不存在");
            }
            boolean known = false;
            for (LiveState.Category category : live.categories) {
                known |= category.id.equals(pid);
            }
            if (!known) {
                return Reply.fail(404, "分类不存在");
            }
            return Reply.ok(page(state, living(live, r -> pid.equals(r.category), byAudience()), request.page()));
        });
        // The room an anchor broadcasts in now; an anchor who is not live has none.
        server.on("/v1/live/anchor-recommend", request -> {
            String uid = request.param("uid");
            LiveState.Room room = uid == null ? null : live.livingRoomOf(uid);
            if (room == null) {
                return Reply.fail(404, "主播暂未开播");
            }
            JsonObject data = new JsonObject();
            data.addProperty("record_id", room.record_id);
            data.addProperty("room_id", room.room_id);
            data.addProperty("user_id", room.user_id);
            return Reply.ok(data);
        });
    }

    private static Comparator<LiveState.Room> byAudience() {
        return Comparator.comparingInt((LiveState.Room r) -> r.online_num).reversed();
    }

    private static List<LiveState.Room> living(LiveState live, Predicate<LiveState.Room> which, Comparator<LiveState.Room> order) {
        List<LiveState.Room> rooms = new ArrayList<>();
        for (LiveState.Room room : live.rooms.values()) {
            if (room.living && which.test(room)) {
                rooms.add(room);
            }
        }
        rooms.sort(order);
        return rooms;
    }

    private static JsonArray page(State state, List<LiveState.Room> rooms, int page) {
        JsonArray out = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rooms.size(), page * PAGE_SIZE); i++) {
            out.add(roomJson(state, rooms.get(i)));
        }
        return out;
    }

    /** A room as the app's LiveInfoBean / LiveRoomInfoBean read it, with its anchor's name. */
    private static JsonObject roomJson(State state, LiveState.Room room) {
        State.User anchor = state.users.get(room.user_id);
        JsonObject json = new JsonObject();
        json.addProperty("record_id", room.record_id);
        json.addProperty("room_id", room.room_id);
        json.addProperty("user_id", room.user_id);
        json.addProperty("nickname", anchor == null ? "" : anchor.nickname);
        json.addProperty("avatar", anchor == null ? "" : anchor.avatar);
        json.addProperty("goddess_status", anchor != null && anchor.user_roles == 3 ? 1 : 0);
        json.addProperty("live_cover", room.live_cover);
        json.addProperty("mark_url", room.mark_url);
        json.addProperty("online_num", String.valueOf(room.online_num));
        json.addProperty("online_status", 1);
        json.addProperty("pk_status", room.pk_status);
        return json;
    }
}
