/*
 * The anchor tools' endpoints of the backend stand-in (see BackendServer): setting up, starting and
 * closing a broadcast (a room of LiveState that the LIVE lists show while it is live), renaming the
 * fans club and removing its members (RoomExtrasState's clubs), and PK battles (AnchorState).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.netease.nimlib.ImStore;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AnchorEndpoints {

    /** The msg_type numbers of the rooms' PK notices (the app's CustomerNotificationMsgType). */
    private static final int LIVE_PK_RESULT = 81;
    private static final int LIVE_PK_START = 85;
    private static final int LIVE_PK_PREPARE = 87;
    private static final Reply NOT_LOGGED_IN = Reply.fail(401, "登录已失效，请重新登录");

    private AnchorEndpoints() {
    }

    static void register(BackendServer server, State state) {
        AnchorState anchors = state.anchor;
        // LiveProjectBean: the anchor's cover and last title; only accounts with live opened.
        server.on("/v1/live/init", request -> {
            State.User user = anchor(state, request);
            return user == null ? notAnchor(state, request) : Reply.ok(project(state, user, null));
        });
        // The uploaded cover is stored, served at its address and kept as the anchor's cover.
        server.on("/v1/live/set-cover", request -> {
            State.User user = anchor(state, request);
            String[] file = UserEndpoints.parts(request).stream().filter(part -> part[1] != null).findFirst().orElse(null);
            if (user == null || file == null) {
                return user == null ? notAnchor(state, request) : Reply.fail(400, "请选择封面图");
            }
            String path = "/upload/cover/" + user.user_id + "-" + System.nanoTime() + "-" + file[1];
            anchors.setupOf(user.user_id).cover = UserEndpoints.keep(state, request, path, file[2]);
            return Reply.ok(anchors.setupOf(user.user_id).cover);
        });
        // A new broadcast record with this title, in the anchor's room; it goes live on start.
        server.on("/v1/live/build", request -> {
            State.User user = anchor(state, request);
            String title = request.param("title");
            if (user == null || title == null || title.trim().isEmpty()) {
                return user == null ? notAnchor(state, request) : Reply.fail(400, "请先设置直播间标题");
            }
            anchors.setupOf(user.user_id).title = title;
            LiveState.Room room = new LiveState.Room();
            for (LiveState.Room r : state.live.rooms.values()) {
                room.record_id = Math.max(room.record_id, r.record_id);
                room.live_count += r.user_id.equals(user.user_id) ? 1 : 0;
            }
            room.record_id++;
            room.room_id = "r" + user.user_id;
            room.user_id = user.user_id;
            room.live_cover = anchors.setupOf(user.user_id).cover;
            state.live.rooms.put(room.record_id, room);
            return Reply.ok(project(state, user, room));
        });
        // LiveItemBean: the anchor's record goes live (one live room per anchor).
        server.on("/v1/live/start", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = state.live.rooms.get(number(request.param("record_id")));
            if (user == null || room == null || !room.user_id.equals(user.user_id)) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(400, "直播记录不存在");
            }
            LiveState.Room old = state.live.livingRoomOf(user.user_id);
            if (old != null && old != room) {
                old.living = false;
            }
            room.living = true;
            room.started_at = System.currentTimeMillis();
            anchors.started.put(room.record_id, room.started_at);
            anchors.creditAtStart.put(room.record_id, sum(given(state, user.user_id)));
            JsonObject item = RoomEndpoints.item(state, user, room);
            item.addProperty("url", "rtmp://127.0.0.1/live/" + room.record_id);
            return Reply.ok(item);
        });
        // CloseRoomInfo: the broadcast ends and leaves the lists; its length, viewers and the coins
        // given during it.
        server.on("/v1/live/close", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            LiveState.Room room = state.live.rooms.get(number(request.param("record_id")));
            if (user == null || room == null || !room.user_id.equals(user.user_id)) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(400, "直播记录不存在");
            }
            room.living = false;
            long seconds = (System.currentTimeMillis() - anchors.started.getOrDefault(room.record_id, System.currentTimeMillis())) / 1000;
            int credit = sum(given(state, user.user_id)) - anchors.creditAtStart.getOrDefault(room.record_id, 0);
            JsonObject data = new JsonObject();
            data.addProperty("duration", String.format("%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60));
            data.addProperty("online_num", RoomState.setOf(state.room.viewers, room.record_id).size());
            data.addProperty("fans_num", state.userInfo.fansOf(user.user_id));
            data.addProperty("credit", credit);
            data.addProperty("closeInfo", "直播已结束");
            return Reply.ok(data);
        });
        // The short name of the logged-in anchor's fans club.
        server.on("/v1/fans/update-name", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            String name = request.param("name");
            if (user == null || name == null || name.trim().isEmpty()) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(400, "请输入粉丝团名称");
            }
            state.roomExtras.clubOf(user.user_id, user.nickname).short_name = name.trim();
            return Reply.ok("修改成功", null);
        });
        // Removes members (uids[], one field each) from the logged-in anchor's club.
        server.on("/v1/fans/kick-fans", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            int removed = 0;
            for (String pair : request.body.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals("uids[]")) {
                    removed += state.roomExtras.clubOf(user.user_id, user.nickname).members.remove(kv[1]) == null ? 0 : 1;
                }
            }
            return removed == 0 ? Reply.fail(400, "请选择要移除的粉丝") : Reply.ok("移除成功", null);
        });
        registerPk(server, state);
    }

    /**
     * PK battles between two live anchors: an invitation (a custom notification to the invited
     * anchor), the answer, and the end (by an anchor, or by the server when the battle's time,
     * AnchorState.pkSeconds, is up), won by the side given more coins during the battle. The
     * rooms hear of each step through their chat rooms, as the app server tells them.
     */
    private static void registerPk(BackendServer server, State state) {
        AnchorState anchors = state.anchor;
        // A live anchor other than the caller, free for a battle.
        server.on("/v1/pk/rand-pk-user", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            List<State.User> free = user == null ? new ArrayList<>() : pkTargets(state, user);
            if (free.isEmpty()) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(404, "暂无可匹配的主播");
            }
            State.User other = free.get((int) (Math.random() * free.size()));
            JsonObject data = new JsonObject();
            data.addProperty("uid", other.user_id);
            data.addProperty("avatar", other.avatar);
            data.addProperty("nickname", other.nickname);
            return Reply.ok(data);
        });
        // AnchorPKListBean: the live anchors the caller can invite, 20 a page.
        server.on("/v1/pk/pk-user-list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            List<State.User> free = pkTargets(state, user);
            int page = Math.max(1, number(request.param("page")));
            JsonArray list = new JsonArray();
            for (State.User other : free.subList(Math.min(free.size(), (page - 1) * 20), Math.min(free.size(), page * 20))) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", other.user_id);
                row.addProperty("avatar", other.avatar);
                row.addProperty("nickname", other.nickname);
                row.addProperty("anchor_grade", state.userInfo.of(other.user_id).anchor_grade);
                row.addProperty("mark_url", "");
                list.add(row);
            }
            JsonObject data = new JsonObject();
            data.add("list", list);
            return Reply.ok(data);
        });
        // LiveRoomInviteBean: the invitation is kept and the invited anchor told of it.
        server.on("/v1/pk/invite", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            State.User other = state.users.get(String.valueOf(request.param("to_uid")));
            if (user == null || other == null || !pkTargets(state, user).contains(other)) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(400, "对方暂时无法PK");
            }
            AnchorState.Pk pk = new AnchorState.Pk();
            pk.pkId = anchors.pks.size() + 1;
            pk.from = user.user_id;
            pk.to = other.user_id;
            pk.type = number(request.param("type"));
            anchors.pks.add(pk);
            JsonObject notice = new JsonObject();
            notice.addProperty("type", 200);
            notice.addProperty("data", pkMessage(state, pk, 0).toString());
            ImStore.get().receiveCustomNotification(user.yunxin_accid, other.yunxin_accid, notice.toString());
            JsonObject data = new JsonObject();
            data.addProperty("pkId", pk.pkId);
            return Reply.ok(data);
        });
        // The invited anchor answers (1 accept, 2 refuse); the inviter may withdraw (4). Accepted,
        // the battle starts in both rooms for its length; the coins given to each anchor count
        // from now, and the server ends it when its time is up.
        server.on("/v1/pk/response-invite", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            AnchorState.Pk pk = pk(anchors, request.param("pkId"));
            int response = number(request.param("response"));
            if (user == null || pk == null || pk.response != 0 || pk.finished
                    || !user.user_id.equals(response == 4 ? pk.from : pk.to)) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(400, "PK邀请已失效");
            }
            pk.response = response;
            pk.finished = response != 1;
            // The rooms read the answer as a chat-room notice LIVE_PK_PREPARE with the
            // PKMessageBean fields.
            JsonObject prepare = pkMessage(state, pk, response);
            prepare.addProperty("msg_type", LIVE_PK_PREPARE);
            roomNotice(state, pk, prepare);
            if (response == 1) {
                pk.fromStart = given(state, pk.from);
                pk.toStart = given(state, pk.to);
                livingRoom(state, pk.from).pk_status = 2;
                livingRoom(state, pk.to).pk_status = 2;
                pk.endsAt = System.currentTimeMillis() + anchors.pkSeconds * 1000L;
                server.after(anchors.pkSeconds * 1000L, () -> {
                    if (!pk.finished) {
                        finish(state, pk);
                    }
                });
                JsonObject start = pkScore(state, pk);
                start.addProperty("msg_type", LIVE_PK_START);
                roomNotice(state, pk, start);
            }
            return Reply.ok("", null);
        });
        // The media of both rooms joined (1) or did not in time (2: the battle ends undecided).
        server.on("/v1/pk/connect-status", request -> {
            AnchorState.Pk pk = pk(anchors, request.param("pkId"));
            if (pk == null) {
                return Reply.fail(400, "PK不存在");
            }
            pk.connect = number(request.param("status"));
            if ("2".equals(request.param("status"))) {
                finish(state, pk);
            }
            return Reply.ok("", null);
        });
        // The battle ends: the side given more coins since it started wins (equal is a draw).
        server.on("/v1/pk/finish", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            AnchorState.Pk pk = pk(anchors, request.param("pkId"));
            if (user == null || pk == null || pk.finished || !(user.user_id.equals(pk.from) || user.user_id.equals(pk.to))) {
                return user == null ? NOT_LOGGED_IN : Reply.fail(400, "当前未在PK");
            }
            finish(state, pk);
            return Reply.ok("", null);
        });
        // status 2 refuses invitations, 1 takes them again.
        server.on("/v1/pk/modify", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            anchors.pkOff.remove(user.user_id);
            if ("2".equals(request.param("status"))) {
                anchors.pkOff.add(user.user_id);
            }
            return Reply.ok("", null);
        });
        // AnchorFightingListInfo: one page of the caller's finished battles, latest first, and the
        // tally of all.
        server.on("/v1/pk/pk-record", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            List<JsonObject> list = new ArrayList<>();
            int total = 0;
            int won = 0;
            int credit = 0;
            for (int i = anchors.pks.size() - 1; i >= 0; i--) {
                AnchorState.Pk pk = anchors.pks.get(i);
                boolean mine = user.user_id.equals(pk.from);
                if (pk.winner == null || !(mine || user.user_id.equals(pk.to))) {
                    continue;
                }
                State.User other = state.users.get(mine ? pk.to : pk.from);
                total++;
                won += user.user_id.equals(pk.winner) ? 1 : 0;
                credit += sum(mine ? pk.fromDonors : pk.toDonors);
                JsonObject row = new JsonObject();
                row.addProperty("mine_avatar", user.avatar);
                row.addProperty("mine_nickname", user.nickname);
                row.addProperty("mine_fighting", sum(mine ? pk.fromDonors : pk.toDonors));
                row.addProperty("mine_uid", number(user.user_id));
                row.addProperty("other_avatar", other.avatar);
                row.addProperty("other_nickname", other.nickname);
                row.addProperty("other_fighting", sum(mine ? pk.toDonors : pk.fromDonors));
                row.addProperty("win_uid", number(pk.winner));
                list.add(row);
            }
            JsonObject anchor = new JsonObject();
            anchor.addProperty("uid", user.user_id);
            anchor.addProperty("avatar", user.avatar);
            anchor.addProperty("nickname", user.nickname);
            anchor.addProperty("total_num", total);
            anchor.addProperty("win_num", won);
            anchor.addProperty("credit", credit);
            anchor.addProperty("win_rate", total == 0 ? 0 : (double) won / total);
            JsonObject data = new JsonObject();
            data.add("anchor", anchor);
            JsonArray page = new JsonArray();
            Endpoints.page(list, request).forEach(page::add);
            data.add("list", page);
            return Reply.ok(data);
        });
        // DonorListBean: who gave the anchor (mine) and the opponent (other) coins in the battle.
        server.on("/v1/pk/donor-list", request -> {
            AnchorState.Pk pk = pk(anchors, request.param("pkId"));
            if (pk == null) {
                return Reply.fail(400, "PK不存在");
            }
            boolean mine = pk.from.equals(request.param("anchorId")) || !pk.to.equals(request.param("anchorId"));
            JsonObject data = new JsonObject();
            data.add("mine", donors(state, pk.winner == null ? delta(state, pk, mine) : mine ? pk.fromDonors : pk.toDonors));
            data.add("other", donors(state, pk.winner == null ? delta(state, pk, !mine) : mine ? pk.toDonors : pk.fromDonors));
            return Reply.ok(data);
        });
    }

    /** Live anchors other than the user, taking invitations and not in a battle. */
    private static List<State.User> pkTargets(State state, State.User user) {
        List<State.User> free = new ArrayList<>();
        for (LiveState.Room room : state.live.rooms.values()) {
            State.User other = state.users.get(room.user_id);
            if (room.living && room.pk_status != 2 && other != null && !other.user_id.equals(user.user_id)
                    && !state.anchor.pkOff.contains(other.user_id) && !free.contains(other)) {
                free.add(other);
            }
        }
        return free;
    }

    private static AnchorState.Pk pk(AnchorState anchors, String pkId) {
        int id = number(pkId);
        return id < 1 || id > anchors.pks.size() ? null : anchors.pks.get(id - 1);
    }

    private static LiveState.Room livingRoom(State state, String anchorId) {
        LiveState.Room room = state.live.livingRoomOf(anchorId);
        return room == null ? new LiveState.Room() : room;
    }

    private static int roomNumber(State state, String anchorId) {
        LiveState.Room room = state.live.livingRoomOf(anchorId);
        return room == null ? 0 : number(RoomEndpoints.roomId(room));
    }

    /** The PKMessageBean of the battle: uid is the inviter, pk_uid the invited anchor. */
    private static JsonObject pkMessage(State state, AnchorState.Pk pk, int response) {
        State.User from = state.users.get(pk.from);
        State.User to = state.users.get(pk.to);
        JsonObject json = new JsonObject();
        json.addProperty("pkId", pk.pkId);
        json.addProperty("response", response);
        json.addProperty("uid", number(from.user_id));
        json.addProperty("avatar", from.avatar);
        json.addProperty("nickname", from.nickname);
        json.addProperty("roomid", roomNumber(state, pk.from));
        json.addProperty("pk_uid", number(to.user_id));
        json.addProperty("pk_avatar", to.avatar);
        json.addProperty("pk_nickname", to.nickname);
        json.addProperty("pk_roomid", roomNumber(state, pk.to));
        return json;
    }

    /** The RoomPKBean of the anchor's battle that is on, or null: the room's PK data. */
    static JsonObject battleOf(State state, String anchorId) {
        for (AnchorState.Pk pk : state.anchor.pks) {
            if (pk.response == 1 && !pk.finished && (anchorId.equals(pk.from) || anchorId.equals(pk.to))) {
                return pkScore(state, pk);
            }
        }
        return null;
    }

    /** The RoomPKBean of the battle as the inviter's side sees it, with the seconds it has left. */
    private static JsonObject pkScore(State state, AnchorState.Pk pk) {
        JsonObject json = new JsonObject();
        json.addProperty("pkId", pk.pkId);
        json.addProperty("count_down", pk.finished ? 0 : Math.max(0, (pk.endsAt - System.currentTimeMillis() + 999) / 1000));
        json.addProperty("uid", number(pk.from));
        json.addProperty("pk_uid", number(pk.to));
        json.addProperty("fighting", sum(delta(state, pk, true)));
        json.addProperty("pk_fighting", sum(delta(state, pk, false)));
        json.addProperty("win_uid", number(pk.winner));
        json.addProperty("stage", pk.winner == null ? 1 : 2);
        json.add("donor", new JsonArray());
        json.add("pk_donor", new JsonArray());
        return json;
    }

    /**
     * Ends the battle: the donors are fixed, the winner set, and both rooms shown the result with
     * punish 2 (no punishment stage), after which each room goes back to its live page by itself
     * (a LIVE_PK_FINISH now would take the result off at once).
     */
    private static void finish(State state, AnchorState.Pk pk) {
        pk.fromDonors.putAll(delta(state, pk, true));
        pk.toDonors.putAll(delta(state, pk, false));
        int from = sum(pk.fromDonors);
        int to = sum(pk.toDonors);
        pk.winner = from == to ? "0" : from > to ? pk.from : pk.to;
        pk.finished = true;
        livingRoom(state, pk.from).pk_status = 0;
        livingRoom(state, pk.to).pk_status = 0;
        JsonObject result = pkScore(state, pk);
        result.addProperty("msg_type", LIVE_PK_RESULT);
        result.addProperty("punish", 2);
        roomNotice(state, pk, result);
    }

    private static void roomNotice(State state, AnchorState.Pk pk, JsonObject notice) {
        for (String anchorId : new String[]{pk.from, pk.to}) {
            LiveState.Room room = state.live.livingRoomOf(anchorId);
            if (room != null) {
                ImStore.get().receiveRoomMessage(RoomEndpoints.roomId(room), state.users.get(anchorId).yunxin_accid, null, notice.toString());
            }
        }
    }

    /** The coins each giver has given the anchor in all (RoomState.given). */
    private static Map<String, Integer> given(State state, String anchorId) {
        return new LinkedHashMap<>(state.room.given.getOrDefault(anchorId, new LinkedHashMap<>()));
    }

    /** What each giver gave one side since the battle started. */
    private static Map<String, Integer> delta(State state, AnchorState.Pk pk, boolean fromSide) {
        Map<String, Integer> start = fromSide ? pk.fromStart : pk.toStart;
        Map<String, Integer> out = new LinkedHashMap<>();
        for (Map.Entry<String, Integer> e : given(state, fromSide ? pk.from : pk.to).entrySet()) {
            int coins = e.getValue() - (start == null ? 0 : start.getOrDefault(e.getKey(), 0));
            if (coins > 0) {
                out.put(e.getKey(), coins);
            }
        }
        return out;
    }

    private static int sum(Map<String, Integer> coins) {
        int sum = 0;
        for (int c : coins.values()) {
            sum += c;
        }
        return sum;
    }

    private static JsonArray donors(State state, Map<String, Integer> coins) {
        List<Map.Entry<String, Integer>> sorted = new ArrayList<>(coins.entrySet());
        sorted.sort((a, b) -> b.getValue() - a.getValue());
        JsonArray list = new JsonArray();
        for (int i = 0; i < sorted.size(); i++) {
            State.User giver = state.users.get(sorted.get(i).getKey());
            JsonObject row = new JsonObject();
            row.addProperty("rank", i + 1);
            row.addProperty("avatar", giver == null ? "" : giver.avatar);
            row.addProperty("nickname", giver == null ? "" : giver.nickname);
            row.addProperty("fighting", String.valueOf(sorted.get(i).getValue()));
            list.add(row);
        }
        return list;
    }

    /** The logged-in user if live is opened for them, else null. */
    private static State.User anchor(State state, Request request) {
        State.User user = Endpoints.loggedIn(state, request);
        return user != null && state.userInfo.of(user.user_id).live_status == 1 ? user : null;
    }

    private static Reply notAnchor(State state, Request request) {
        return Endpoints.loggedIn(state, request) == null ? NOT_LOGGED_IN : Reply.fail(403, "您还没有开通直播");
    }

    private static JsonObject project(State state, State.User user, LiveState.Room room) {
        AnchorState.Setup setup = state.anchor.setupOf(user.user_id);
        JsonObject data = new JsonObject();
        data.addProperty("avatar", user.avatar);
        data.addProperty("cover", setup.cover);
        data.addProperty("title", setup.title);
        data.addProperty("record_id", room == null ? "" : String.valueOf(room.record_id));
        data.addProperty("room_id", room == null ? "" : RoomEndpoints.roomId(room));
        data.addProperty("agora_url", room == null ? "" : "rtmp://127.0.0.1/live/" + room.record_id);
        return data;
    }

    static int number(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException | NullPointerException e) {
            return 0;
        }
    }
}
