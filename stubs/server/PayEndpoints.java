/*
 * The pay module's endpoints of the backend stand-in (see BackendServer): the price lists of
 * pay/index (coins, VIP, Mizu VIP, first recharge) and of the lucky package, new orders (which stay
 * unpaid: no billing answers here, see PayState.pay), the official account, and the welfare
 * centre's sign-in and level cards, computed from PayState, the accounts in State.users and the
 * balances of UserState. The welfare centre's tasks and daily recharge tasks are those of the live
 * rooms (RoomExtrasEndpoints, /v1/task/*).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.time.LocalDate;
import java.util.List;
import java.util.Set;

final class PayEndpoints {

    /** The path of create-order, which every channel's pay_url names. */
    static final String ORDER_URL = "v1/pay/create-order";

    private PayEndpoints() {
    }

    static void register(BackendServer server, State state) {
        PayState pay = state.pay;
        pay.load(state.seed);
        // The price lists: scene 1 coins, 2 VIP, 3 Mizu VIP, 4 first recharge. Right after a
        // payment of that scene the lists are left out once, which the pages take as "paid".
        server.onUser("/v1/pay/index", (request, user) -> {
            int scene = intParam(request, "scene");
            boolean paid = pay.justPaid.remove(user.user_id + "/" + scene);
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            if (scene == 1) {
                data.addProperty("balance", String.valueOf(profile.balance));
                data.addProperty("gold_name", "米币");
                data.addProperty("isFistCalls", user.isFistCalls);
                data.addProperty("default_pay_type", pay.seed.get("default_pay_type").getAsString());
                data.addProperty("wechat_quota_solve", pay.seed.get("wechat_quota_solve").getAsString());
                if (!paid) {
                    data.add("pay_list", channels(pay, "payment_list", "recharge", "recharge_id"));
                }
            } else if (scene == 2) {
                data.addProperty("avatar", user.avatar);
                data.addProperty("nickname", user.nickname);
                data.addProperty("vip_level", profile.vip_level);
                data.addProperty("expire_time_text", pay.vipEnds.getOrDefault(user.user_id, ""));
                data.addProperty("default_pay_type", pay.seed.get("default_pay_type").getAsString());
                if (!paid) {
                    data.add("payment_lists", channels(pay, "vip_lists", "vip", "vip_id"));
                }
            } else if (scene == 3) {
                data.addProperty("avatar", user.avatar);
                data.addProperty("nickname", user.nickname);
                data.addProperty("level", profile.rice_level);
                data.addProperty("rice_end_time_text", profile.rice_end_time_text);
                data.addProperty("default_pay_type", pay.seed.get("default_pay_type").getAsInt());
                data.add("pay_list", channels(pay, "payment_list", "rice", "rice_id"));
            } else if (scene == 4) {
                // The offer is for users who never recharged.
                if (user.is_recharge == 1) {
                    return Reply.fail(403, "您已完成首充");
                }
                return Reply.ok(offer(pay, "first_charge"));
            } else {
                return Reply.fail(400, "scene is required");
            }
            return Reply.ok(data);
        });
        // The lucky-user package (pack 2): the same shape as the first-recharge offer.
        server.onUser("/v1/pay/recharge-package", (request, caller) -> {
            return Reply.ok(offer(pay, "lucky"));
        });
        // A new order for a product of the scene, to pay through the channel's SDK (mode 1).
        server.on(ORDER_URL, request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            JsonObject channel = null;
            for (JsonElement element : pay.seed.getAsJsonArray("channels")) {
                if (element.getAsJsonObject().get("payment_type").getAsString().equals(request.param("payment_type"))) {
                    channel = element.getAsJsonObject();
                }
            }
            JsonObject product = pay.product(intParam(request, "scene"), String.valueOf(request.param("product_id")));
            if (channel == null || product == null) {
                return Reply.fail(400, "商品或支付方式不存在");
            }
            PayState.Order order = pay.newOrder(user.user_id, intParam(request, "scene"), product);
            String price = product.get("price").getAsString();
            JsonObject info = new JsonObject();
            info.addProperty("pay_info", "out_trade_no=" + order.order_no + "&total_amount=" + price);
            info.addProperty("appid", state.seed.getAsJsonObject("start").getAsJsonObject("login").get("pay_wechat_app_id").getAsString());
            // The partnerid is a fixed value, prepayid reuses this stub's own order number, and
            // sign is just the hex of that number's Java hash code. WeChat Pay instead expects the
            // merchant's partner id, a prepay id issued by its own order API, and a signature made
            // with the merchant's key, so these values cannot complete a real WeChat payment.
            info.addProperty("partnerid", "1000000001");
            info.addProperty("prepayid", order.order_no);
            info.addProperty("noncestr", order.order_no.substring(0, 16));
            info.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            info.addProperty("package", "Sign=WXPay");
            info.addProperty("sign", Integer.toHexString(order.order_no.hashCode()));
            info.addProperty("mer_order_no", order.order_no);
            info.addProperty("order_amt", price);
            JsonObject data = new JsonObject();
            data.addProperty("mode", 1);
            data.addProperty("ident", channel.get("ident").getAsString());
            data.add("info", info);
            return Reply.ok(data);
        });
        // The QR code of the official account that takes recharges.
        server.on("/v1/pay/official-account", request -> {
            JsonObject data = new JsonObject();
            data.addProperty("code_img", pay.seed.get("official_account").getAsString());
            return Reply.ok(data);
        });
        registerWelfare(server, state, pay);
    }

    /** Sign-in and level cards. */
    private static void registerWelfare(BackendServer server, State state, PayState pay) {
        server.on("/v1/task/sign-info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            return user == null ? Reply.fail(401, "登录已失效，请重新登录") : Reply.ok(signInfo(state, pay, user));
        });
        // scene 1 signs today, 2 makes up a past day of the week (it costs coins), 3 claims a
        // continuous-sign reward; each pays its reward (Mizu members get the second list).
        server.onUser("/v1/task/sign", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject sign = pay.seed.getAsJsonObject("sign");
            Set<String> signed = pay.signedDaysOf(user.user_id);
            int scene = intParam(request, "scene");
            int signId = intParam(request, "sign_id");
            LocalDate today = LocalDate.now();
            JsonObject reward = null;
            if (scene == 3) {
                for (JsonElement element : sign.getAsJsonArray("continuous")) {
                    if (element.getAsJsonObject().get("sign_id").getAsInt() == signId) {
                        reward = element.getAsJsonObject();
                    }
                }
                if (reward == null || streak(signed, today) < reward.get("day_limit").getAsInt()) {
                    return Reply.fail(400, "连续签到天数不足");
                }
                if (!pay.claims.add(user.user_id + "/continuous/" + signId)) {
                    return Reply.fail(409, "奖励已领取");
                }
            } else {
                JsonArray days = sign.getAsJsonArray("days");
                LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
                LocalDate day = null;
                for (int i = 0; i < days.size(); i++) {
                    if (days.get(i).getAsJsonObject().get("sign_id").getAsInt() == signId) {
                        reward = days.get(i).getAsJsonObject();
                        day = monday.plusDays(i);
                    }
                }
                if (day == null || (scene == 1 ? !day.equals(today) : !day.isBefore(today))) {
                    return Reply.fail(400, scene == 1 ? "只能签到今天" : "只能补签本周之前的日子");
                }
                if (signed.contains(day.toString())) {
                    return Reply.fail(409, "这一天已经签到过了");
                }
                if (scene == 2) {
                    int cost = sign.get("makeup_cost").getAsInt();
                    if (profile.balance < cost) {
                        return Reply.fail(402, "米币不足，补签需要" + cost + "米币");
                    }
                    profile.spend(cost, "补签");
                }
                signed.add(day.toString());
            }
            profile.obtain(reward.get(profile.rice_level > 0 ? "vip_coins" : "coins").getAsInt(), scene == 3 ? "连续签到奖励" : scene == 2 ? "补签奖励" : "签到奖励");
            return Reply.ok("签到成功", new JsonObject());
        });
        server.onUser("/v1/user-level/info", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonArray cards = levelCards(pay, user);
            int firstKey = 0;
            for (int i = cards.size() - 1; i >= 0; i--) {
                if (cards.get(i).getAsJsonObject().get("get_status").getAsInt() == 1) {
                    firstKey = i;
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("avatar", user.avatar);
            data.addProperty("nickname", user.nickname);
            data.addProperty("user_grade", user.user_grade);
            data.addProperty("user_level_exp", (user.user_grade + 1) * UserState.LEVEL_EXP);
            data.addProperty("user_current_exp", Math.max(0, profile.user_exp - user.user_grade * UserState.LEVEL_EXP));
            data.addProperty("first_key", firstKey);
            data.add("card_list", cards);
            return Reply.ok(data);
        });
        // Claims the gift card of a level the user has reached, once: its rewards go into the
        // backpack under the types its reward_list gives, for the days its remark names.
        server.onUser("/v1/user-level/reward", (request, user) -> {
            for (JsonElement element : pay.seed.getAsJsonArray("level_cards")) {
                JsonObject card = element.getAsJsonObject();
                if (!card.get("id").getAsString().equals(request.param("a_id"))) {
                    continue;
                }
                if (user.user_grade < card.get("level").getAsInt()) {
                    return Reply.fail(400, "财富等级不足");
                }
                if (!pay.claims.add(user.user_id + "/level/" + request.param("a_id"))) {
                    return Reply.fail(409, "礼包已领取");
                }
                List<UserState.BagItem> bag = state.userInfo.of(user.user_id).bag;
                for (JsonElement reward : card.getAsJsonArray("reward_list")) {
                    UserState.BagItem item = new UserState.BagItem();
                    item.id = bag.stream().mapToInt(i -> i.id).max().orElse(0) + 1;
                    item.type = reward.getAsJsonObject().get("type").getAsInt();
                    item.name = reward.getAsJsonObject().get("title").getAsString();
                    item.images = reward.getAsJsonObject().get("icon").getAsString();
                    item.animation = reward.getAsJsonObject().get("animation").getAsString();
                    String days = reward.getAsJsonObject().get("remark").getAsString().replaceAll("\\D", "");
                    item.expire_time = days.isEmpty() ? "" : LocalDate.now().plusDays(Integer.parseInt(days)) + "到期";
                    bag.add(item);
                }
                return Reply.ok("领取成功", levelCards(pay, user));
            }
            return Reply.fail(404, "礼包不存在");
        });
    }

    /** Each payment channel with the products of a list under listKey; a product's id goes under idKey. */
    private static JsonArray channels(PayState pay, String listKey, String products, String idKey) {
        JsonArray channels = new JsonArray();
        for (JsonElement element : pay.seed.getAsJsonArray("channels")) {
            JsonObject channel = element.getAsJsonObject().deepCopy();
            channel.addProperty("pay_url", ORDER_URL);
            JsonArray list = new JsonArray();
            for (JsonElement product : pay.seed.getAsJsonArray(products)) {
                JsonObject item = product.getAsJsonObject().deepCopy();
                item.add(idKey, item.get("id"));
                if (products.equals("recharge")) {
                    // A coin package shows its price as pay_amount and its coins as recharge_gold.
                    item.add("pay_amount", item.get("price"));
                    item.add("recharge_gold", item.get("coins"));
                }
                list.add(item);
            }
            channel.add(listKey, list);
            channels.add(channel);
        }
        return channels;
    }

    /** GetFirstChargeListRespBean: the packages of an offer and the channels to pay with. */
    private static JsonObject offer(PayState pay, String products) {
        JsonArray charge = new JsonArray();
        for (JsonElement element : pay.seed.getAsJsonArray(products)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            item.add("productId", item.get("id"));
            charge.add(item);
        }
        JsonArray ways = new JsonArray();
        for (JsonElement element : pay.seed.getAsJsonArray("channels")) {
            JsonObject way = element.getAsJsonObject().deepCopy();
            way.addProperty("pay_url", ORDER_URL);
            ways.add(way);
        }
        JsonObject data = new JsonObject();
        data.add("charge", charge);
        data.add("pay", ways);
        return data;
    }

    /** SignInfoBean: this week's days (1 sign now, 2 make up, 3 signed, 0 later) and the continuous rewards. */
    private static JsonObject signInfo(State state, PayState pay, State.User user) {
        JsonObject sign = pay.seed.getAsJsonObject("sign");
        Set<String> signed = pay.signedDaysOf(user.user_id);
        LocalDate today = LocalDate.now();
        LocalDate monday = today.minusDays(today.getDayOfWeek().getValue() - 1);
        JsonArray days = new JsonArray();
        JsonArray signList = new JsonArray();
        for (int i = 0; i < sign.getAsJsonArray("days").size(); i++) {
            JsonObject day = sign.getAsJsonArray("days").get(i).getAsJsonObject();
            LocalDate date = monday.plusDays(i);
            signList.add(signed.contains(date.toString()) ? 3 : date.isBefore(today) ? 2 : date.equals(today) ? 1 : 0);
            days.add(rewarded(day));
        }
        int streak = streak(signed, today);
        JsonArray continuous = new JsonArray();
        JsonArray checks = new JsonArray();
        for (JsonElement element : sign.getAsJsonArray("continuous")) {
            JsonObject reward = element.getAsJsonObject();
            checks.add(pay.claims.contains(user.user_id + "/continuous/" + reward.get("sign_id").getAsInt()) ? 3
                    : streak >= reward.get("day_limit").getAsInt() ? 1 : 0);
            continuous.add(rewarded(reward));
        }
        JsonObject data = new JsonObject();
        data.addProperty("big_title", "已连续签到" + streak + "天");
        data.addProperty("sub_title", "补签一天需要" + sign.get("makeup_cost").getAsInt() + "米币");
        data.add("sign_list", signList);
        data.add("default_datalist", days);
        data.add("continuous_check_list", checks);
        data.add("continuous_datalist", continuous);
        return data;
    }

    /** A sign-in day or continuous reward with its coins as reward lists: "1" everyone, "2" Mizu members. */
    private static JsonObject rewarded(JsonObject day) {
        JsonObject item = day.deepCopy();
        JsonObject rewards = new JsonObject();
        rewards.add("1", coins(day.get("coins").getAsInt()));
        rewards.add("2", coins(day.get("vip_coins").getAsInt()));
        item.add("reward_list", rewards);
        return item;
    }

    private static JsonArray coins(int coins) {
        JsonObject gift = new JsonObject();
        gift.addProperty("icon", "");
        gift.addProperty("title", "米币");
        gift.addProperty("num", String.valueOf(coins));
        JsonArray list = new JsonArray();
        list.add(gift);
        return list;
    }

    /** Days signed in a row up to today (or up to yesterday while today is not signed yet). */
    private static int streak(Set<String> signed, LocalDate today) {
        LocalDate day = signed.contains(today.toString()) ? today : today.minusDays(1);
        int streak = 0;
        while (signed.contains(day.toString())) {
            streak++;
            day = day.minusDays(1);
        }
        return streak;
    }

    /** The level cards: get_status 1 reached, 2 level too low, 3 claimed. */
    private static JsonArray levelCards(PayState pay, State.User user) {
        JsonArray cards = new JsonArray();
        for (JsonElement element : pay.seed.getAsJsonArray("level_cards")) {
            JsonObject card = element.getAsJsonObject().deepCopy();
            card.addProperty("get_status", pay.claims.contains(user.user_id + "/level/" + card.get("id").getAsString()) ? 3
                    : user.user_grade >= card.get("level").getAsInt() ? 1 : 2);
            cards.add(card);
        }
        return cards;
    }

    private static int intParam(Request request, String name) {
        try {
            return Integer.parseInt(String.valueOf(request.param(name)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
