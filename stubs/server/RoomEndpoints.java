/*
 * The live room's endpoints of the backend stand-in (see BackendServer): joining and leaving a
 * room, the viewer's card, following the anchor, gifts, trumpets, and the online, rank, manager
 * and muted lists, computed from LiveState's rooms, RoomState, the accounts in State.users and
 * their profiles (follows, balance) in UserState. Notices the room's IM chat room would carry
 * (gifts, trumpet broadcasts) go to the IM stand-in, as the app server would send them.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.ImStore;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class RoomEndpoints {

    private RoomEndpoints() {
    }

    static void register(BackendServer server, State state) {
        RoomState rooms = state.room;
        rooms.load(state);
        // The main screen's settings (v1/init/index-setting) carry the fans-club and guard switches
        // the rooms read.
        if (!state.main.settings.has("fansclub_config")) {
            JsonObject fansClub = new JsonObject();
            fansClub.addProperty("open_fans", 1);
            fansClub.addProperty("open_guard", 1);
            state.main.settings.add("fansclub_config", fansClub);
        }
        // LiveSlideBean: the room joined (the viewer now counts among its viewers) and the living
        // rooms before and after it, to swipe to.
        server.on("/v1/live/join", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = room(state, request.param("record_id"));
            if (user == null || room == null) {
                return user == null ? Reply.fail(401, "登录已失效，请重新登录") : Reply.fail(400, "直播间不存在");
            }
            RoomState.setOf(rooms.viewers, room.record_id).add(user.user_id);
            JsonObject joined = userNotice(40, room, user);
            joined.addProperty("msg", user.nickname + " 进入直播间");
            joined.addProperty("enter_type", 0);
            ImStore.get().receiveRoomMessage(roomId(room), user.yunxin_accid, null, joined.toString());
            // The medals entering earns (the first entry's), with the award notice the app shows.
            JsonArray earned = new JsonArray();
            state.roomExtras.did(user.user_id, "live_join").forEach(medal ->
                    earned.add(RoomExtrasEndpoints.medalJson(state.roomExtras, user.user_id, medal)));
            if (earned.size() > 0) {
                JsonObject medals = new JsonObject();
                medals.add("data_list", earned);
                JsonObject award = new JsonObject();
                award.addProperty("type", 353);
                award.add("data", medals);
                ImStore.get().receiveCustomNotification(state.users.get(room.user_id).yunxin_accid, user.yunxin_accid, award.toString());
            }
            List<LiveState.Room> living = new ArrayList<>();
            for (LiveState.Room r : state.live.rooms.values()) {
                if (r.living || r == room) {
                    living.add(r);
                }
            }
            int at = living.indexOf(room);
            JsonObject data = new JsonObject();
            data.add("current", item(state, user, room));
            data.add("pre", at > 0 ? item(state, user, living.get(at - 1)) : null);
            data.add("next", at + 1 < living.size() ? item(state, user, living.get(at + 1)) : null);
            return Reply.ok(data);
        });
        // The viewer leaves the room.
        server.on("/v1/live/remove", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = room(state, request.param("record_id"));
            if (user == null || room == null) {
                return Reply.fail(400, "直播间不存在");
            }
            RoomState.setOf(rooms.viewers, room.record_id).remove(user.user_id);
            return Reply.ok(new JsonObject());
        });
        // LiveRoomUserInfo: one user as the asking user sees them in this room.
        server.on("/v1/live/user-info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = room(state, request.param("record_id"));
            State.User other = state.users.get(request.param("uid"));
            if (user == null || room == null || other == null) {
                return Reply.fail(400, "用户不存在");
            }
            UserState.Profile profile = state.userInfo.of(other.user_id);
            JsonObject data = userJson(other);
            data.addProperty("record_id", room.record_id);
            data.addProperty("room_id", roomId(room));
            data.addProperty("yunxin_accid", other.yunxin_accid);
            data.addProperty("anchor_grade", profile.anchor_grade);
            data.addProperty("follow_status", state.userInfo.of(user.user_id).follows.contains(other.user_id) ? 1 : 0);
            data.addProperty("follow_num", profile.follows.size());
            data.addProperty("fans_num", state.userInfo.fansOf(other.user_id));
            data.addProperty("send_num", sum(rooms, null, other.user_id));
            data.addProperty("need_num", sum(rooms, other.user_id, null));
            data.addProperty("is_manager", RoomState.setOf(rooms.managers, roomId(room)).contains(other.user_id) ? 1 : 0);
            data.addProperty("is_muted", RoomState.setOf(rooms.muted, room.record_id).contains(other.user_id) ? 1 : 0);
            data.addProperty("is_black", state.userInfo.of(user.user_id).blacklist.contains(other.user_id) ? 1 : 0);
            data.addProperty("live_status", other.user_id.equals(room.user_id) ? 1 : 0);
            data.addProperty("address", "");
            data.addProperty("medal_num", state.roomExtras.of(other.user_id).medals.size());
            return Reply.ok(data);
        });
        // behavior 1 follows the room's anchor, 2 stops following.
        server.on("/v1/live/follow", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = room(state, request.param("record_id"));
            if (user == null || room == null) {
                return Reply.fail(400, "直播间不存在");
            }
            List<String> follows = state.userInfo.of(user.user_id).follows;
            follows.remove(room.user_id);
            if ("1".equals(request.param("behavior"))) {
                follows.add(room.user_id);
            }
            return Reply.ok(new JsonObject());
        });
        // SendGiftResp: num of a gift to the room's anchor, paid once from the giver's coins, its
        // value to her income (a record of the live scene); a short balance gives nothing. The
        // room gets the gift notice.
        server.on("/v1/live/gift", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = room(state, request.param("record_id"));
            JsonObject gift = state.message.gifts.get(number(request.param("gift_id")));
            int num = number(request.param("num"));
            if (user == null || room == null || gift == null || num <= 0) {
                return Reply.fail(400, "礼物或直播间不存在");
            }
            int price = gift.get("price").getAsInt() * num;
            UserState.Profile wallet = state.userInfo.of(user.user_id);
            synchronized (state) {
                if (wallet.balance < price) {
                    return Reply.fail(400, "米币余额不足，请先充值");
                }
                wallet.spend(price, "直播间礼物 " + gift.get("name").getAsString() + " x" + num);
            }
            state.userInfo.of(room.user_id).earnGift(price, "3", user.nickname, gift, num);
            state.roomExtras.did(user.user_id, "gift");
            rooms.given.computeIfAbsent(room.user_id, k -> new java.util.HashMap<>()).merge(user.user_id, price, Integer::sum);
            State.User anchor = state.users.get(room.user_id);
            JsonObject notice = userNotice(41, room, user);
            notice.addProperty("gift_name", gift.get("name").getAsString());
            notice.addProperty("gift_images", gift.get("images").getAsString());
            notice.addProperty("gift_num", num);
            notice.addProperty("to_user_nickname", anchor.nickname);
            notice.addProperty("text", " 送给主播 " + gift.get("name").getAsString() + " x" + num);
            notice.addProperty("show_in_chat", 1);
            ImStore.get().receiveRoomMessage(roomId(room), user.yunxin_accid, null, notice.toString());
            JsonObject data = new JsonObject();
            data.addProperty("balance", wallet.balance + state.message.goldName);
            data.addProperty("gift_id", gift.get("gift_id").getAsInt());
            data.addProperty("gift_num", num);
            data.addProperty("user_grade", user.user_grade);
            return Reply.ok(data);
        });
        // TrumpetBean list: the kinds of trumpet and how many the user holds.
        server.onUser("/v1/gift/get-horn-num", (request, user) -> {
            JsonArray list = new JsonArray();
            for (JsonObject horn : rooms.horns) {
                JsonObject row = horn.deepCopy();
                row.addProperty("num", rooms.hornsOf(user.user_id).get(horn.get("id").getAsInt()));
                list.add(row);
            }
            return Reply.ok(list);
        });
        // Uses one trumpet: the message goes out as a broadcast to the room.
        server.on("/v1/gift/horn-use", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = roomById(state, request.param("room_id"));
            Map<Integer, Integer> held = user == null ? null : rooms.hornsOf(user.user_id);
            Integer id = number(request.param("id"));
            if (held == null || room == null || held.getOrDefault(id, 0) <= 0) {
                return Reply.fail(400, "喇叭数量不足");
            }
            held.merge(id, -1, Integer::sum);
            JsonObject notice = userNotice(99, room, user);
            notice.addProperty("message", user.nickname + "：" + request.param("msg"));
            notice.addProperty("scene", 1);
            ImStore.get().receiveRoomMessage(roomId(room), user.yunxin_accid, null, notice.toString());
            return Reply.ok(new JsonObject());
        });
        // LiveRoomOnLineUserListBean: the room's viewers (no guards in the stand-in).
        server.on("/v1/live/user-list-new", request -> {
            LiveState.Room room = room(state, request.param("record_id"));
            if (room == null) {
                return Reply.fail(400, "直播间不存在");
            }
            JsonArray watch = new JsonArray();
            for (String id : RoomState.setOf(rooms.viewers, room.record_id)) {
                JsonObject row = userJson(state.users.get(id));
                row.addProperty("is_manager", RoomState.setOf(rooms.managers, roomId(room)).contains(id) ? 1 : 0);
                row.addProperty("is_muted", RoomState.setOf(rooms.muted, room.record_id).contains(id) ? 1 : 0);
                watch.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("guardian_list", new JsonArray());
            data.add("watch_list", watch);
            return Reply.ok(data);
        });
        // LiveRoomUserListInfo list: behavior 2 the room's muted users, else its viewers.
        server.on("/v1/live/user-list", request -> {
            LiveState.Room room = room(state, request.param("record_id"));
            if (room == null) {
                return Reply.fail(400, "直播间不存在");
            }
            Set<String> ids = "2".equals(request.param("behavior")) ? RoomState.setOf(rooms.muted, room.record_id) : RoomState.setOf(rooms.viewers, room.record_id);
            JsonArray list = new JsonArray();
            for (String id : ids) {
                list.add(userJson(state.users.get(id)));
            }
            return Reply.ok(list);
        });
        // LiveRoomRankBean: who gave the anchor most, and the asking user's own place.
        server.on("/v1/live/rank-list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            Map<String, Integer> given = rooms.given.getOrDefault(request.param("anchor_id"), new java.util.HashMap<>());
            List<Map.Entry<String, Integer>> order = new ArrayList<>(given.entrySet());
            order.sort((a, b) -> b.getValue() - a.getValue());
            JsonArray list = new JsonArray();
            JsonObject mine = user == null ? new JsonObject() : userJson(user);
            for (int i = 0; i < order.size(); i++) {
                JsonObject row = userJson(state.users.get(order.get(i).getKey()));
                row.addProperty("coin", order.get(i).getValue());
                row.addProperty("rank", i + 1);
                list.add(row);
                if (user != null && user.user_id.equals(order.get(i).getKey())) {
                    mine = row;
                }
            }
            JsonObject data = new JsonObject();
            data.add("rank_list", number(request.param("page")) > 1 ? new JsonArray() : list);
            data.add("user_rank", mine);
            return Reply.ok(data);
        });
        // LiveManagerInfo list: the managers of the anchor's room.
        server.on("/v1/live/manager-list", request -> {
            JsonArray list = new JsonArray();
            for (String id : RoomState.setOf(rooms.managers, request.param("room_id"))) {
                list.add(userJson(state.users.get(id)));
            }
            return Reply.ok(list);
        });
        // behavior 1 makes the user a manager of the room, 2 takes it back.
        server.on("/v1/live/manager", request -> {
            LiveState.Room room = roomById(state, request.param("room_id"));
            String uid = request.param("uid");
            if (room == null || !state.users.containsKey(uid)) {
                return Reply.fail(400, "用户不存在");
            }
            Set<String> managers = RoomState.setOf(rooms.managers, roomId(room));
            if ("1".equals(request.param("behavior"))) {
                managers.add(uid);
            } else {
                managers.remove(uid);
            }
            return Reply.ok("", null);
        });
        // behavior 1 mutes the user in the room, 2 lets them speak again.
        server.on("/v1/live/mute", request -> {
            LiveState.Room room = room(state, request.param("record_id"));
            String uid = request.param("uid");
            if (room == null || !state.users.containsKey(uid)) {
                return Reply.fail(400, "用户不存在");
            }
            Set<String> muted = RoomState.setOf(rooms.muted, room.record_id);
            if ("1".equals(request.param("behavior"))) {
                muted.add(uid);
            } else {
                muted.remove(uid);
            }
            return Reply.ok(new JsonObject());
        });
    }

    /**
     * The app reads a room id as a number (for tasks, managers and the chat room), so the room's
     * id is given with its letters left out.
     */
    static String roomId(LiveState.Room room) {
        return room.room_id.replaceAll("\\D", "");
    }

    private static LiveState.Room room(State state, String recordId) {
        return state.live.rooms.get(number(recordId));
    }

    private static LiveState.Room roomById(State state, String roomId) {
        for (LiveState.Room room : state.live.rooms.values()) {
            if (roomId(room).equals(roomId)) {
                return room;
            }
        }
        return null;
    }

    private static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }

    /** What a giver gave (to == null) or what a receiver got (from == null), in coins. */
    private static int sum(RoomState rooms, String to, String from) {
        int sum = 0;
        for (Map.Entry<String, Map<String, Integer>> anchor : rooms.given.entrySet()) {
            for (Map.Entry<String, Integer> gift : anchor.getValue().entrySet()) {
                if ((to == null || to.equals(anchor.getKey())) && (from == null || from.equals(gift.getKey()))) {
                    sum += gift.getValue();
                }
            }
        }
        return sum;
    }

    /** The fields every user row of the room's lists has. */
    private static JsonObject userJson(State.User user) {
        JsonObject row = new JsonObject();
        row.addProperty("uid", user.user_id);
        row.addProperty("user_id", user.user_id);
        row.addProperty("nickname", user.nickname);
        row.addProperty("avatar", user.avatar);
        row.addProperty("user_grade", user.user_grade);
        return row;
    }

    /** A room notice about a user (msg_type as the app's CustomerNotificationMsgType numbers). */
    private static JsonObject userNotice(int msgType, LiveState.Room room, State.User user) {
        JsonObject notice = new JsonObject();
        notice.addProperty("msg_type", msgType);
        notice.addProperty("record_id", room.record_id);
        notice.addProperty("user_id", user.user_id);
        notice.addProperty("user_nickname", user.nickname);
        notice.addProperty("user_avatar", user.avatar);
        notice.addProperty("user_grade", user.user_grade);
        return notice;
    }

    /** A room as LiveItemBean reads it, as the user sees it. */
    static JsonObject item(State state, State.User user, LiveState.Room room) {
        State.User anchor = state.users.get(room.user_id);
        JsonObject item = new JsonObject();
        item.addProperty("record_id", String.valueOf(room.record_id));
        item.addProperty("room_id", roomId(room));
        item.addProperty("anchor_id", room.user_id);
        item.addProperty("anchor_nickname", anchor.nickname);
        item.addProperty("anchor_avatar", anchor.avatar);
        item.addProperty("nickname", anchor.nickname);
        item.addProperty("avatar", anchor.avatar);
        item.addProperty("live_cover", room.live_cover);
        item.addProperty("url", "");
        item.addProperty("online_num", room.online_num + RoomState.setOf(state.room.viewers, room.record_id).size());
        item.addProperty("live_status", room.living ? 1 : 2);
        item.addProperty("follow_status", state.userInfo.of(user.user_id).follows.contains(room.user_id) ? 1 : 0);
        item.addProperty("anchor_fans", String.valueOf(state.userInfo.fansOf(room.user_id)));
        item.addProperty("is_mute", RoomState.setOf(state.room.muted, room.record_id).contains(user.user_id) ? 1 : 0);
        item.addProperty("is_black", state.userInfo.of(room.user_id).blacklist.contains(user.user_id) ? 1 : 0);
        item.addProperty("mute_expire_time", "");
        item.addProperty("week_balance", String.valueOf(sum(state.room, room.user_id, null)));
        // The room's own anchor may invite and match for PK, and turn invitations off (pk_flag 2)
        // and on (1) in the arena.
        item.addProperty("pk_enable", user.user_id.equals(room.user_id) ? 1 : 0);
        item.addProperty("pk_flag", state.anchor.pkOff.contains(room.user_id) ? 2 : 1);
        JsonObject battle = AnchorEndpoints.battleOf(state, room.user_id);
        if (battle != null) {
            item.add("pk", battle);
        }
        JsonObject fans = new JsonObject();
        fans.addProperty("name", "");
        fans.addProperty("user_guardian", "0");
        item.add("fans_data", fans);
        item.add("recommend", new JsonArray());
        item.add("head_list", new JsonArray());
        return item;
    }
}
