/*
 * The message center's endpoints of the backend stand-in (see BackendServer, MsgService in the
 * app): the nearby list, the interaction messages, a goddess's gentry and player lists with
 * her auto-call switch and call invitations, and the chat's paid private photos and videos, gifts,
 * gift requests and quick greetings. The user is the one whose login handed out the request's
 * Authorization; coins come off the balance of UserState. Gifts and gift requests reach the chat
 * as the IM messages the server sends (through the IM stand-in).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.netease.nimlib.ImStore;

import server.BackendServer.Reply;

import java.util.ArrayList;
import java.util.List;

final class MessageEndpoints {

    /** Rows of one page of the lists. */

    private MessageEndpoints() {
    }

    static void register(BackendServer server, State state) {
        MessageState message = state.message;
        message.load(state.seed);
        // GetNearbyListRespBean: the users of the other gender (everyone else when the user's
        // gender is unknown), page by page from 1, with how far away they are when both reported
        // a location.
        server.onUser("/v1/home/nearby-lists", (request, user) -> {
            List<State.User> nearby = new ArrayList<>();
            for (State.User other : state.users.values()) {
                if (other.user_id.equals(user.user_id)
                        || (user.gender == 1 || user.gender == 2) && other.gender == user.gender) {
                    continue;
                }
                nearby.add(other);
            }
            JsonArray rows = new JsonArray();
            for (State.User other : Endpoints.page(nearby, request)) {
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
        server.onUser("/v1/inter/index", (request, user) -> {
            List<JsonObject> latestFirst = new ArrayList<>(message.interactionsOf(user.user_id));
            java.util.Collections.reverse(latestFirst);
            JsonArray rows = new JsonArray();
            for (JsonObject item : Endpoints.page(latestFirst, request)) {
                JsonObject row = item.deepCopy();
                State.User from = state.users.get(item.get("from_uid").getAsString());
                row.addProperty("from_nickname", from == null ? "" : from.nickname);
                row.addProperty("from_goddess_status", from != null && from.gender == 2 ? 2 : 1);
                rows.add(row);
            }
            return Reply.ok(rows);
        });
        // Marks one interaction message of the user read.
        server.onUser("/v1/inter/read", (request, user) -> {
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
        server.onUser("/v1/inter/clear", (request, user) -> {
            message.interactionsOf(user.user_id).clear();
            return Reply.ok(null);
        });
        // The goddess's lists of gentlemen and of players (every man).
        server.on("/v1/user/gentry", request -> menFor(state, request, 3));
        server.on("/v1/user/player", request -> menFor(state, request, 0));
        // The goddess's auto-call switch: status 1 on, 2 off.
        server.onUser("/v1/gentleman/switch-auto-call", (request, user) -> {
            String status = request.param("status");
            if (!"1".equals(status) && !"2".equals(status)) {
                return Reply.fail(400, "status 无效");
            }
            message.autoCall.put(user.user_id, Integer.parseInt(status));
            return Reply.ok(new JsonObject());
        });
        // A call invitation to another user (call_type 1 video, else voice).
        server.onUser("/v1/chat/invite", (request, user) -> {
            State.User to = state.users.get(String.valueOf(request.param("to_uid")));
            if (to == null || to.user_id.equals(user.user_id)) {
                return Reply.fail(404, "用户不存在");
            }
            JsonObject invitation = new JsonObject();
            invitation.addProperty("from_uid", user.user_id);
            invitation.addProperty("to_uid", to.user_id);
            invitation.addProperty("call_type", request.param("call_type"));
            message.invitations.add(invitation);
            CallEndpoints.sendInvitation(user, to, request.param("call_type"));
            // The app reads this reply as no data: an empty message, else it takes it for the data.
            return Reply.ok("", null);
        });
        // PrivatePhotoPriceData / PrivateVideoPriceData: the prices to pick from.
        server.on("/v1/private/photo-price-list", request -> Reply.ok(prices(message, message.photoPrices)));
        server.on("/v1/private/video-price-list", request -> Reply.ok(prices(message, message.videoPrices)));
        // Unlocks a private photo or video the IM account sent, at its price: a short balance
        // pays nothing and answers a balance_status.
        server.on("/v1/private/pay-photo", request -> pay(state, request, "photo"));
        server.on("/v1/private/pay-video", request -> pay(state, request, "video"));
        // GiftListResp: the balance, level and one tab of the chat's gifts (scene 1 chat, 2 live).
        server.onUser("/v1/gift/list2", (request, user) -> {
            JsonArray gifts = new JsonArray();
            for (JsonObject gift : message.gifts.values()) {
                JsonObject row = new JsonObject();
                row.addProperty("gift_id", gift.get("gift_id").getAsInt());
                row.addProperty("name", gift.get("name").getAsString());
                row.addProperty("images", gift.get("images").getAsString());
                row.addProperty("icon", gift.get("images").getAsString());
                row.addProperty("price_text", gift.get("price").getAsInt() + message.goldName);
                row.addProperty("gift_type", "1");
                row.addProperty("gift_num", "1");
                row.add("quantities", message.giftQuantities.deepCopy());
                gifts.add(row);
            }
            JsonObject tab = new JsonObject();
            tab.addProperty("name", "礼物");
            tab.addProperty("is_pack", 0);
            tab.add("data", gifts);
            JsonArray tabs = new JsonArray();
            tabs.add(tab);
            JsonObject data = level(state, user);
            data.addProperty("balance_text", balanceText(state, user));
            data.add("gift_lists", tabs);
            return Reply.ok(data);
        });
        // SendGiftResp: gives num of a gift to the IM account; the giver's coins pay for it once,
        // its value goes to the receiver's income (a record of the calls-and-chats scene) and the
        // chat gets the gift message.
        server.onUser("/v1/gift/reward", (request, user) -> {
            JsonObject gift = message.gifts.get(intParam(request, "gift_id"));
            State.User to = byAccid(state, request.param("to_yunxin_accid"));
            int num = intParam(request, "num");
            if (gift == null || to == null || num <= 0) {
                return Reply.fail(400, "礼物或对方不存在");
            }
            int price = gift.get("price").getAsInt() * num;
            if (!charge(state, user, to, "gift", price, "私信礼物 " + gift.get("name").getAsString() + " x" + num)) {
                return Reply.fail(400, "米币余额不足，请先充值");
            }
            state.userInfo.of(to.user_id).earnGift(price, "2", user.nickname, gift, num);
            state.roomExtras.did(user.user_id, "gift");
            JsonObject sent = new JsonObject();
            sent.addProperty("gift_name", gift.get("name").getAsString());
            sent.addProperty("gift_images", gift.get("images").getAsString());
            sent.addProperty("gift_price_text", price + message.goldName);
            sent.addProperty("gift_num", num);
            imMessage(13, sent, user, to);
            JsonObject data = level(state, user);
            data.addProperty("balance", balanceText(state, user));
            data.addProperty("gift_id", gift.get("gift_id").getAsInt());
            data.addProperty("gift_num", num);
            return Reply.ok(data);
        });
        // A goddess asks the IM account for num of a gift: the chat gets her request message.
        server.onUser("/v1/gift/seek-reward", (request, user) -> {
            JsonObject gift = message.gifts.get(intParam(request, "gift_id"));
            State.User to = byAccid(state, request.param("to_yunxin_accid"));
            int num = intParam(request, "num");
            if (gift == null || to == null || num <= 0) {
                return Reply.fail(400, "礼物或对方不存在");
            }
            JsonObject asked = new JsonObject();
            asked.addProperty("gift_id", gift.get("gift_id").getAsInt());
            asked.addProperty("gift_num", num);
            asked.addProperty("gift_name", gift.get("name").getAsString());
            asked.addProperty("gift_images", gift.get("images").getAsString());
            imMessage(12, asked, user, to);
            JsonObject record = asked.deepCopy();
            record.addProperty("from_uid", user.user_id);
            record.addProperty("to_uid", to.user_id);
            message.giftRequests.add(record);
            return Reply.ok("求赏已发送", null);
        });
        // OneGiftData: a gift and what num of it cost.
        server.on("/v1/gift/get-info", request -> {
            JsonObject gift = message.gifts.get(intParam(request, "gift_id"));
            int num = intParam(request, "num");
            if (gift == null || num <= 0) {
                return Reply.fail(404, "礼物不存在");
            }
            JsonObject data = new JsonObject();
            data.addProperty("gift_id", gift.get("gift_id").getAsInt());
            data.addProperty("gift_name", gift.get("name").getAsString());
            data.addProperty("gift_images", gift.get("images").getAsString());
            data.addProperty("gift_num", String.valueOf(num));
            data.addProperty("gift_price", gift.get("price").getAsInt() * num);
            data.addProperty("gold_name", message.goldName);
            return Reply.ok(data);
        });
        // SayHellow: the quick greetings of goddesses and of other users.
        server.on("/v1/home/fast-say-hello", request -> Reply.ok(message.sayHello));
    }

    /**
     * What the main screen's settings (v1/init/index-setting) hold for the message center: the
     * goddess's auto-call button (0 hidden, 1 off, 2 on) and the live anchors a user is invited to
     * watch, after how many seconds.
     */
    static void addIndexSettings(State state, State.User user, JsonObject data) {
        int autoCall = state.message.autoCall.getOrDefault(user.user_id, 2);
        data.addProperty("autocall", user.user_roles != 3 ? 0 : autoCall == 1 ? 2 : 1);
        JsonArray anchors = new JsonArray();
        for (LiveState.Room room : state.live.rooms.values()) {
            State.User anchor = state.users.get(room.user_id);
            if (room.living && room.recommend && anchor != null && !anchor.user_id.equals(user.user_id)) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", anchor.user_id);
                row.addProperty("nickname", anchor.nickname);
                anchors.add(row);
            }
        }
        JsonObject recommend = new JsonObject();
        recommend.addProperty("interval_time", state.message.inviteDelay);
        recommend.add("datalist", anchors);
        data.add("anchor_recommend", recommend);
    }

    /** What v1/user/info tells of a goddess's gentlemen and players pages: 1 shows them. */
    static void addGoddessPages(State.User user, JsonObject data) {
        data.addProperty("gentry_status", user.user_roles == 3 ? 1 : 0);
        data.addProperty("player_status", user.user_roles == 3 ? 1 : 0);
    }

    private static JsonObject prices(MessageState message, List<Integer> prices) {
        JsonArray list = new JsonArray();
        for (int price : prices) {
            JsonObject row = new JsonObject();
            row.addProperty("price", price);
            row.addProperty("name", price + message.goldName);
            list.add(row);
        }
        JsonObject data = new JsonObject();
        data.addProperty("gold_name", message.goldName);
        data.addProperty("text_a", message.privateTip);
        data.add("price_lists", list);
        return data;
    }

    private static Reply pay(State state, BackendServer.Request request, String kind) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        State.User to = byAccid(state, request.param("to_yunxin_accid"));
        int price = intParam(request, "price");
        List<Integer> prices = "photo".equals(kind) ? state.message.photoPrices : state.message.videoPrices;
        if (to == null || !prices.contains(price)) {
            return Reply.fail(400, "价格无效");
        }
        JsonObject data = new JsonObject();
        data.addProperty("balance_status", charge(state, user, to, kind, price, "photo".equals(kind) ? "解锁私密照片" : "解锁私密视频") ? "" : "余额不足");
        return Reply.ok(data);
    }

    /** Takes price coins off the payer's balance once for what was bought and records it; false when too few. */
    private static boolean charge(State state, State.User from, State.User to, String kind, int price, String content) {
        synchronized (state) {
            UserState.Profile wallet = state.userInfo.of(from.user_id);
            if (wallet.balance < price) {
                return false;
            }
            wallet.spend(price, content);
            JsonObject payment = new JsonObject();
            payment.addProperty("from_uid", from.user_id);
            payment.addProperty("to_uid", to.user_id);
            payment.addProperty("kind", kind);
            payment.addProperty("price", price);
            state.message.payments.add(payment);
            return true;
        }
    }

    private static String balanceText(State state, State.User user) {
        return state.userInfo.of(user.user_id).balance + state.message.goldName;
    }

    /** The user's level fields of GiftListResp and SendGiftResp. */
    private static JsonObject level(State state, State.User user) {
        JsonObject data = new JsonObject();
        data.addProperty("user_grade", user.user_grade);
        data.addProperty("user_current_exp", state.userInfo.of(user.user_id).user_exp % UserState.LEVEL_EXP);
        data.addProperty("user_level_exp", UserState.LEVEL_EXP);
        return data;
    }

    /** The custom IM message of that type the server sends from one user to the other. */
    private static void imMessage(int type, JsonObject data, State.User from, State.User to) {
        JsonObject attachment = new JsonObject();
        attachment.addProperty("type", type);
        attachment.add("data", data);
        ImStore.get().receiveCustomMessage(from.yunxin_accid, to.yunxin_accid, attachment.toString());
    }

    private static State.User byAccid(State state, String accid) {
        for (State.User user : state.users.values()) {
            if (user.yunxin_accid != null && user.yunxin_accid.equals(accid)) {
                return user;
            }
        }
        return null;
    }

    private static int intParam(BackendServer.Request request, String name) {
        try {
            return Integer.parseInt(String.valueOf(request.param(name)));
        } catch (NumberFormatException e) {
            return 0;
        }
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
        for (State.User man : Endpoints.page(men, request)) {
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
