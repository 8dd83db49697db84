/*
 * The message center's endpoints of the backend stand-in (see BackendServer, MsgService in the
 * app): the nearby list, the interaction messages, and a goddess's gentry and player lists with
 * her auto-call switch and call invitations. The user is the one whose login handed
 * out the request's Authorization.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;

final class MessageEndpoints {

    /** Rows of one page of the lists. */
    private static final int PAGE_SIZE = 10;

    private MessageEndpoints() {
    }

    static void register(BackendServer server, State state) {
        MessageState message = state.message;
        message.load(state.seed);
        // GetNearbyListRespBean: the users of the other gender (everyone else when the user's
        // gender is unknown), page by page from 1, with how far away they are when both reported
        // a location.
        server.on("/v1/home/nearby-lists", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            List<State.User> nearby = new ArrayList<>();
            for (State.User other : state.users.values()) {
                if (other.user_id.equals(user.user_id)
                        || (user.gender == 1 || user.gender == 2) && other.gender == user.gender) {
                    continue;
                }
                nearby.add(other);
            }
            JsonArray rows = new JsonArray();
            for (State.User other : page(nearby, request.param("page"))) {
                JsonObject profile = message.profiles.getOrDefault(other.user_id, new JsonObject());
                JsonObject row = new JsonObject();
                row.addProperty("iUserId", other.user_id);
                row.addProperty("iUserName", other.nickname);
                row.addProperty("iUserAvatar", other.avatar);
                row.addProperty("gender", other.gender == 2 ? "女" : "男");
                row.addProperty("iUserSign", text(profile, "sign"));
                row.addProperty("age", profile.has("age") ? profile.get("age").getAsInt() : 0);
                row.addProperty("address", text(profile, "address"));
                row.addProperty("distance", distance(state.main.locations.get(user.user_id),
                        state.main.locations.get(other.user_id)));
                row.addProperty("liveStatus", text(profile, "live_status"));
                if (profile.has("dynamic_images")) {
                    row.addProperty("dynamicId", profile.get("dynamic_id").getAsInt());
                    row.add("dynamicImage", profile.get("dynamic_images").deepCopy());
                }
                rows.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("nearby_lists", rows);
            return Reply.ok(data);
        });
        // The user's interaction messages, the latest first, page by page from 1; the sender's
        // nickname and goddess status (2) come from the sender's account.
        server.on("/v1/inter/index", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            List<JsonObject> latestFirst = new ArrayList<>(message.interactionsOf(user.user_id));
            java.util.Collections.reverse(latestFirst);
            JsonArray rows = new JsonArray();
            for (JsonObject item : page(latestFirst, request.param("page"))) {
                JsonObject row = item.deepCopy();
                State.User from = state.users.get(item.get("from_uid").getAsString());
                row.addProperty("from_nickname", from == null ? "" : from.nickname);
                row.addProperty("from_goddess_status", from != null && from.gender == 2 ? 2 : 1);
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        // Marks one interaction message of the user read.
        server.on("/v1/inter/read", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String id = request.param("id");
            for (JsonObject item : message.interactionsOf(user.user_id)) {
                if (item.get("id").getAsString().equals(id)) {
                    item.addProperty("read_status", 1);
                    return Reply.ok(null);
                }
            }
            return Reply.fail(404, "消息不存在");
        });
        // Deletes all interaction messages of the user.
        server.on("/v1/inter/clear", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            message.interactionsOf(user.user_id).clear();
            return Reply.ok(null);
        });
        // The goddess's lists of gentlemen and of players (every man).
        server.on("/v1/user/gentry", request -> menFor(state, request, 3));
        server.on("/v1/user/player", request -> menFor(state, request, 0));
        // The goddess's auto-call switch: status 1 on, 2 off.
        server.on("/v1/gentleman/switch-auto-call", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String status = request.param("status");
            if (!"1".equals(status) && !"2".equals(status)) {
                return Reply.fail(400, "status 无效");
            }
            message.autoCall.put(user.user_id, Integer.parseInt(status));
            return Reply.ok(new JsonObject());
        });
        // A call invitation to another user (call_type 1 video, else voice).
        server.on("/v1/chat/invite", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            State.User to = state.users.get(String.valueOf(request.param("to_uid")));
            if (to == null || to.user_id.equals(user.user_id)) {
                return Reply.fail(404, "用户不存在");
            }
            JsonObject invitation = new JsonObject();
            invitation.addProperty("from_uid", user.user_id);
            invitation.addProperty("to_uid", to.user_id);
            invitation.addProperty("call_type", request.param("call_type"));
            message.invitations.add(invitation);
            return Reply.ok(null);
        });
    }

    /**
     * The gentry and player lists a goddess (user_roles 3) sees: GentryData rows of the men, the
     * gentlemen being the men of grade 3 and up.
     */
    private static Reply menFor(State state, BackendServer.Request request, int minGrade) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        if (user.user_roles != 3) {
            return Reply.fail(403, "仅女神可查看");
        }
        List<State.User> men = new ArrayList<>();
        for (State.User other : state.users.values()) {
            if (other.gender == 1 && other.user_grade >= minGrade) {
                men.add(other);
            }
        }
        JsonArray rows = new JsonArray();
        for (State.User man : page(men, request.param("page"))) {
            UserState.Profile profile = state.userInfo.of(man.user_id);
            JsonObject row = new JsonObject();
            row.addProperty("user_id", Integer.parseInt(man.user_id));
            row.addProperty("nickname", man.nickname);
            row.addProperty("avatar", man.avatar);
            row.addProperty("gender", man.gender);
            row.addProperty("vip_level", profile.vip_level);
            row.addProperty("rice_level", profile.rice_level);
            row.addProperty("per_sign", profile.per_sign);
            row.addProperty("yunxin_accid", man.yunxin_accid);
            rows.add(row);
        }
        return Reply.ok(rows);
    }

    /** Page n (from 1; missing or bad means 1) of the list. */
    private static <T> List<T> page(List<T> list, String page) {
        int n;
        try {
            n = Math.max(1, Integer.parseInt(page));
        } catch (NumberFormatException e) {
            n = 1;
        }
        int from = Math.min(list.size(), (n - 1) * PAGE_SIZE);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + PAGE_SIZE)));
    }

    private static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** The distance between two "lat,lng" locations, as "1.2km"; "" when one is unknown. */
    private static String distance(String a, String b) {
        if (a == null || b == null) {
            return "";
        }
        String[] p = a.split(",");
        String[] q = b.split(",");
        double lat1 = Math.toRadians(Double.parseDouble(p[0]));
        double lat2 = Math.toRadians(Double.parseDouble(q[0]));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(Double.parseDouble(q[1]) - Double.parseDouble(p[1]));
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        double km = 2 * 6371 * Math.asin(Math.sqrt(h));
        return String.format(java.util.Locale.US, "%.1fkm", km);
    }
}
