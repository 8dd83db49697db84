/*
 * The one-to-one call endpoints of the backend stand-in (see BackendServer, CallState): the check
 * before a call, the call and its invitation to the callee (an IM custom notification), answer,
 * cancel and end, the charge per started minute from the caller's coins to the callee, the
 * summaries both sides get, the rating, and the goddesses' call invitations.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.netease.nimlib.ImStore;

import server.BackendServer.Reply;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class CallEndpoints {

    /** The custom notification types of the calls (the app's CustomerNotificationMsgType). */
    private static final int INVITED = 100;
    private static final int HUNG_UP = 102;
    private static final int SETTLEMENT = 103;
    private static final int NO_MONEY = 104;
    private static final int REFUSED = 1002;
    private static final String SHORT_BALANCE = "余额不足，请充值后再拨打";
    private static final Pattern FIELD = Pattern.compile("name=\"([^\"]+)\"\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);

    private CallEndpoints() {
    }

    static void register(BackendServer server, State state) {
        CallState calls = state.call;
        // CheckCanAvChatResBean: whether the logged-in user may call toUid now.
        server.on("/v1/chat/verification", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            State.User to = state.users.get(String.valueOf(request.param("toUid")));
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            if (to == null || to.user_id.equals(user.user_id)) {
                return Reply.fail(404, "用户不存在");
            }
            JsonObject data = new JsonObject();
            synchronized (calls) {
                if (calls.busyCallOf(to.user_id) != null) {
                    data.addProperty("answer_status", 2);
                    data.addProperty("answer_status_tips", "对方正在通话中，看看其他女神吧");
                    data.add("goddess_list", freeGoddesses(state, user));
                } else if (isShort(state, user, to, type(request.param("callType")))) {
                    data.addProperty("chat_status", 2);
                    data.addProperty("chat_status_tips", SHORT_BALANCE);
                    data.addProperty("balance_tips", SHORT_BALANCE);
                } else {
                    data.addProperty("chat_status", 1);
                    data.addProperty("user_id", Integer.parseInt(to.user_id));
                    data.addProperty("yunxin_accid", to.yunxin_accid);
                    data.addProperty("total_call_id", ++calls.lastCheck);
                }
            }
            return Reply.ok(data);
        });
        // AgoraCallInfoData of the callee: starts the call and rings the callee's phone.
        server.on("/v1/chat/call", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            State.User to = state.users.get(String.valueOf(request.param("toUid")));
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            if (to == null || to.user_id.equals(user.user_id)) {
                return Reply.fail(404, "用户不存在");
            }
            int type = type(request.param("callType"));
            CallState.Call call = new CallState.Call();
            synchronized (calls) {
                if (calls.busyCallOf(to.user_id) != null || calls.busyCallOf(user.user_id) != null) {
                    return Reply.fail(400, "对方正在通话中");
                }
                if (isShort(state, user, to, type)) {
                    return Reply.fail(400, SHORT_BALANCE);
                }
                call.call_id = String.valueOf(++calls.lastCall);
                call.room_id = "call" + call.call_id;
                call.caller = user.user_id;
                call.callee = to.user_id;
                call.type = type;
                call.price = price(state, to, type);
                calls.calls.put(call.room_id, call);
            }
            JsonObject invitation = new JsonObject();
            invitation.addProperty("type", type);
            invitation.addProperty("data", info(state, call, user, to).toString());
            notify(INVITED, invitation, user, to);
            return Reply.ok(info(state, call, to, user));
        });
        // Either side gives up before the answer: the callee's refusal shows the caller the busy
        // page, the caller's cancel closes the callee's ringing screen.
        server.on("/v1/chat/un-call", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            CallState.Call call = calls.calls.get(String.valueOf(request.param("roomId")));
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            if (call == null) {
                return Reply.fail(404, "通话不存在");
            }
            synchronized (calls) {
                if (!"calling".equals(call.status)) {
                    return Reply.ok("");
                }
                boolean refused = user.user_id.equals(call.callee);
                call.status = refused ? "refused" : "cancelled";
                JsonObject data = new JsonObject();
                data.addProperty("room_id", call.room_id);
                notify(refused ? REFUSED : HUNG_UP, data, user, other(state, call, user));
            }
            return Reply.ok("");
        });
        // The call is connected: the charged time starts, and a caller whose coins cover less than
        // two minutes is told to recharge.
        server.on("/v1/chat/answer", request -> {
            CallState.Call call = callOf(state, request);
            if (call == null) {
                return Reply.fail(404, "通话不存在");
            }
            synchronized (calls) {
                if (!"calling".equals(call.status)) {
                    return Reply.ok("");
                }
                call.status = "answered";
                call.answered_at = System.currentTimeMillis();
            }
            State.User caller = state.users.get(call.caller);
            if (caller.user_roles != 3 && state.userInfo.of(call.caller).balance < 2 * call.price) {
                JsonObject data = new JsonObject();
                data.addProperty("room_id", call.room_id);
                data.addProperty("message", "您的余额不足两分钟通话，请及时充值");
                notify(NO_MONEY, data, state.users.get(call.callee), caller);
            }
            return Reply.ok("");
        });
        // The end of a connected call (the first side to report it): each started minute of
        // agoraDuration costs the price, paid from the caller's coins (as far as they go) to the
        // callee, a record of her income; both get their summary, which also closes the peer's
        // call screen.
        server.on("/v1/chat/account", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            CallState.Call call = callOf(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            if (call == null) {
                return Reply.fail(404, "通话不存在");
            }
            synchronized (calls) {
                if (!"answered".equals(call.status)) {
                    return Reply.ok("");
                }
                int seconds = Math.max(1, intOf(request.param("agoraDuration")));
                call.minutes = (seconds + 59) / 60;
                UserState.Profile payer = state.userInfo.of(call.caller);
                call.cost = Math.min(payer.balance, call.minutes * call.price);
                String what = (call.type == 2 ? "语音通话 " : "视频通话 ") + call.minutes + "分钟";
                payer.spend(call.cost, what);
                state.userInfo.of(call.callee).earn(call.cost, "2", (state.users.get(call.caller).nickname + " " + what).trim());
                // Ended once charged: whoever sees the call ended sees it paid.
                call.status = "ended";
            }
            State.User caller = state.users.get(call.caller);
            State.User callee = state.users.get(call.callee);
            notify(SETTLEMENT, settlement(state, call, callee, 1), callee, caller);
            notify(SETTLEMENT, settlement(state, call, caller, 0), caller, callee);
            return Reply.ok("");
        });
        // The steps each side reports, kept with the call.
        server.on("/v1/chat/log", request -> {
            CallState.Call call = calls.calls.get(String.valueOf(request.param("call_id")));
            if (call != null) {
                JsonObject step = new JsonObject();
                step.addProperty("steps", request.param("steps"));
                step.addProperty("log", request.param("log"));
                synchronized (calls) {
                    call.logs.add(step);
                }
            }
            return Reply.ok(null);
        });
        // The caller's rating of an ended call (multipart call_id, score, tags[i] the tags' ids),
        // once; each tag counts among the callee's call comments.
        server.on("/v1/chat/score", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            JsonObject form = new JsonObject();
            Matcher field = FIELD.matcher(new String(request.raw, StandardCharsets.UTF_8));
            while (field.find()) {
                form.addProperty(field.group(1), field.group(2));
            }
            CallState.Call call = null;
            for (CallState.Call c : calls.calls.values()) {
                if (form.has("call_id") && c.call_id.equals(form.get("call_id").getAsString())) {
                    call = c;
                }
            }
            if (user == null || call == null || !user.user_id.equals(call.caller) || !"ended".equals(call.status)) {
                return Reply.fail(400, "无法评价此通话");
            }
            synchronized (calls) {
                if (call.score != 0) {
                    return Reply.fail(400, "已评价过了");
                }
                call.score = Math.max(1, Math.min(5, intOf(form.has("score") ? form.get("score").getAsString() : "5")));
                for (int i = 0; form.has("tags[" + i + "]"); i++) {
                    String tag = tagText(form.get("tags[" + i + "]").getAsString());
                    if (tag != null) {
                        call.tags.add(form.get("tags[" + i + "]").getAsString());
                        state.mine.callComments.computeIfAbsent(call.callee, k -> new LinkedHashMap<>()).merge(tag, 1, Integer::sum);
                    }
                }
            }
            return Reply.ok("评价成功", null);
        });
        // GetToInviteInfoRespBean: the goddess who invites the logged-in user to a call.
        server.on("/v1/chat/invite-info", request -> {
            State.User from = byAccid(state, request.param("from_yunxin_accid"));
            if (from == null) {
                return Reply.fail(404, "用户不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("invite_avatar", from.avatar);
            data.addProperty("invite_nickname", from.nickname);
            data.addProperty("type", type(request.param("call_type")));
            data.addProperty("call_bg_status", 1);
            data.addProperty("system_tips", from.nickname + "正在等你，" + price(state, from, type(request.param("call_type"))) + "金币/分钟");
            return Reply.ok(data);
        });
        // The invited user declines: the goddess's invitation is marked so.
        server.on("/v1/chat/un-invite", request -> {
            State.User from = byAccid(state, request.param("from_yunxin_accid"));
            State.User to = byAccid(state, request.param("to_yunxin_accid"));
            if (from == null || to == null) {
                return Reply.fail(404, "用户不存在");
            }
            synchronized (state.message) {
                for (JsonObject invitation : state.message.invitations) {
                    if (from.user_id.equals(invitation.get("from_uid").getAsString())
                            && to.user_id.equals(invitation.get("to_uid").getAsString())) {
                        invitation.addProperty("status", "declined");
                    }
                }
            }
            return Reply.ok(null);
        });
    }

    /**
     * The goddess's invitation reaches the invited user as an IM message that pops the invitation
     * screen; the goddess's IM profile (which the IM holds from her registration) carries her user
     * id, which the screen calls back with.
     */
    static void sendInvitation(State.User from, State.User to, String callType) {
        JsonObject data = new JsonObject();
        data.addProperty("type", type(callType));
        data.addProperty("invite_status", 1);
        data.addProperty("ext", "");
        JsonObject attachment = new JsonObject();
        attachment.addProperty("type", 14);
        attachment.add("data", data);
        ImStore.get().receiveCustomMessage(from.yunxin_accid, to.yunxin_accid, attachment.toString());
    }

    /** 1 video, else 2 voice. */
    private static int type(String callType) {
        return "1".equals(callType) ? 1 : 2;
    }

    /** The callee's price a minute: the card price for video, half for voice. */
    private static int price(State state, State.User callee, int type) {
        FriendState.Card card = state.friend.cards.get(callee.user_id);
        int price = card == null ? 0 : card.price;
        return type == 1 ? price : price / 2;
    }

    /** A caller who is no goddess needs a minute's coins. */
    private static boolean isShort(State state, State.User caller, State.User callee, int type) {
        return caller.user_roles != 3 && state.userInfo.of(caller.user_id).balance < price(state, callee, type);
    }

    /** AgoraCallInfoData: the call as one side sees it, the peer's profile and the room. */
    private static JsonObject info(State state, CallState.Call call, State.User peer, State.User self) {
        JsonObject data = new JsonObject();
        data.addProperty("room_id", call.room_id);
        data.addProperty("call_id", call.call_id);
        data.addProperty("agora_url", "rtmp://127.0.0.1/call/" + call.room_id);
        data.addProperty("user_id", Integer.parseInt(peer.user_id));
        data.addProperty("yunxin_accid", peer.yunxin_accid);
        data.addProperty("nickname", peer.nickname);
        data.addProperty("avatar", peer.avatar);
        data.addProperty("fans", String.valueOf(state.userInfo.fansOf(peer.user_id)));
        data.addProperty("follow_status", state.userInfo.of(self.user_id).follows.contains(peer.user_id) ? 1 : 2);
        data.addProperty("price_text", call.price + "金币/分钟");
        data.addProperty("is_recharge", self.is_recharge);
        data.addProperty("isFistCalls", 0);
        data.addProperty("call_bg_status", 1);
        // A callee who is no goddess must afford the first minute when the goddess calls: 2 when not.
        data.addProperty("answer_one_minute", self.user_roles != 3 && state.userInfo.of(self.user_id).balance < call.price ? 2 : 1);
        return data;
    }

    /** The 103 notification's data: the summary of the peer for one side, caller 1 or 0. */
    private static JsonObject settlement(State state, CallState.Call call, State.User peer, int caller) {
        JsonObject summary = new JsonObject();
        summary.addProperty("call_id", call.call_id);
        summary.addProperty("user_id", Integer.parseInt(peer.user_id));
        summary.addProperty("avatar", peer.avatar);
        summary.addProperty("nickname", peer.nickname);
        summary.addProperty("duration", "通话时长" + call.minutes + "分钟");
        summary.addProperty("gold", String.valueOf(call.cost));
        summary.addProperty("original_gold", String.valueOf(call.minutes * call.price));
        summary.addProperty("gold_name", "金币");
        summary.addProperty("text_a", caller == 1 ? "本次通话消费" : "本次通话收益");
        summary.addProperty("discount_gold_text", "");
        summary.add("tag_list", TAGS);
        JsonObject data = new JsonObject();
        data.addProperty("room_id", call.room_id);
        data.addProperty("caller", caller);
        data.addProperty("data", summary.toString());
        return data;
    }

    /** The rating tags: group 0 for 5 stars, 1 for 3 and 4, 2 for 1 and 2. */
    private static final JsonArray TAGS = new Gson().fromJson("[[{\"id\":1,\"text\":\"颜值高\"},{\"id\":2,\"text\":\"声音好听\"}],"
            + "[{\"id\":3,\"text\":\"还不错\"},{\"id\":4,\"text\":\"有点冷淡\"}],[{\"id\":5,\"text\":\"不理人\"},{\"id\":6,\"text\":\"态度差\"}]]", JsonArray.class);

    /** The text of the rating tag with this id, null for none. */
    private static String tagText(String id) {
        for (JsonElement group : TAGS) {
            for (JsonElement tag : group.getAsJsonArray()) {
                if (tag.getAsJsonObject().get("id").getAsString().equals(id)) {
                    return tag.getAsJsonObject().get("text").getAsString();
                }
            }
        }
        return null;
    }

    /** The goddesses not in a call, for the busy tip. */
    private static JsonArray freeGoddesses(State state, State.User user) {
        JsonArray list = new JsonArray();
        for (State.User goddess : state.users.values()) {
            if (goddess.user_roles == 3 && !goddess.user_id.equals(user.user_id) && state.call.busyCallOf(goddess.user_id) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("user_id", Integer.parseInt(goddess.user_id));
                row.addProperty("nickname", goddess.nickname);
                row.addProperty("avatar", goddess.avatar);
                row.addProperty("profession_tags", "");
                list.add(row);
            }
        }
        return list;
    }

    private static void notify(int type, JsonObject data, State.User from, State.User to) {
        JsonObject content = new JsonObject();
        content.addProperty("type", type);
        content.add("data", data);
        ImStore.get().receiveCustomNotification(from.yunxin_accid, to.yunxin_accid, content.toString());
    }

    private static CallState.Call callOf(State state, BackendServer.Request request) {
        return state.call.calls.get(String.valueOf(request.param("roomId")));
    }

    private static State.User other(State state, CallState.Call call, State.User user) {
        return state.users.get(user != null && user.user_id.equals(call.caller) ? call.callee : call.caller);
    }

    private static State.User byAccid(State state, String accid) {
        for (State.User user : state.users.values()) {
            if (user.yunxin_accid != null && user.yunxin_accid.equals(accid)) {
                return user;
            }
        }
        return null;
    }

    private static int intOf(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
