/*
 * State of the backend stand-in (see BackendServer, PayEndpoints) for recharge, VIP, Mizu VIP,
 * the first-recharge and lucky offers, and the welfare centre: the price lists, sign-in rewards,
 * tasks and level cards seeded from the "pay" key of stubs/server/seed.json, and what each user
 * did: orders, sign-in days, claimed rewards. Coins are the balance of UserState.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

public final class PayState {

    /** One order made by create-order; it stays unpaid until pay() (no billing answers here). */
    public static final class Order {
        public String order_no;
        public String user_id;
        /** 1 coins, 2 VIP, 3 Mizu VIP, 4 first-recharge or lucky offer. */
        public int scene;
        public JsonObject product;
        public boolean paid;
    }

    /** The "pay" key of the seed: channels, products, sign-in, tasks and level cards. */
    public JsonObject seed = new JsonObject();
    public final Map<String, Order> orders = new LinkedHashMap<>();
    /** Days each user signed (yyyy-MM-dd), by user id. */
    public final Map<String, Set<String>> signedDays = new LinkedHashMap<>();
    /** Claimed rewards: "user/continuous/id" and "user/level/id". */
    public final Set<String> claims = new HashSet<>();
    /** The day each user's VIP ends (yyyy-MM-dd). */
    public final Map<String, String> vipEnds = new LinkedHashMap<>();
    /** "user/scene" of a payment the next pay/index of that scene tells of (by leaving out the price lists). */
    public final Set<String> justPaid = new HashSet<>();

    void load(JsonObject seed) {
        if (seed.has("pay")) {
            this.seed = seed.getAsJsonObject("pay");
        }
    }

    public Set<String> signedDaysOf(String userId) {
        return signedDays.computeIfAbsent(userId, id -> new HashSet<>());
    }

    /** The product a scene sells under this id, or null. */
    public JsonObject product(int scene, String id) {
        String[] lists = scene == 1 ? new String[]{"recharge"} : scene == 2 ? new String[]{"vip"}
                : scene == 3 ? new String[]{"rice"} : new String[]{"first_charge", "lucky"};
        for (String list : lists) {
            for (JsonElement element : seed.getAsJsonArray(list)) {
                JsonObject product = element.getAsJsonObject();
                if (id.equals(product.get("id").getAsString())) {
                    return product;
                }
            }
        }
        return null;
    }

    public Order newOrder(String userId, int scene, JsonObject product) {
        Order order = new Order();
        order.order_no = UUID.randomUUID().toString().replace("-", "");
        order.user_id = userId;
        order.scene = scene;
        order.product = product;
        orders.put(order.order_no, order);
        return order;
    }

    /**
     * A payment's success, as the billing provider would report it: only a test calls this. Credits
     * the order once: coins, VIP days or the Mizu level, and today's recharge total (which the daily
     * recharge tasks of RoomExtrasState count); coins credited stand first in the wallet's 充值记录.
     */
    public void pay(State state, String orderNo) {
        Order order = orders.get(orderNo);
        if (order == null || order.paid) {
            return;
        }
        order.paid = true;
        UserState.Profile profile = state.userInfo.of(order.user_id);
        JsonObject product = order.product;
        int coins = intOf(product, "coins") + intOf(product, "give_gold");
        profile.balance += coins;
        if (coins > 0) {
            profile.record("recharge", coins, "充值 " + coins + "金币");
        }
        if (order.scene == 2) {
            profile.vip_level = 2;
            LocalDate end = LocalDate.parse(vipEnds.getOrDefault(order.user_id, LocalDate.now().toString()));
            end = end.isBefore(LocalDate.now()) ? LocalDate.now() : end;
            vipEnds.put(order.user_id, end.plusDays(intOf(product, "days")).toString());
            state.users.get(order.user_id).is_vip = 1;
        } else if (order.scene == 3) {
            profile.rice_level = Math.max(profile.rice_level, intOf(product, "level"));
            profile.rice_end_time_text = LocalDate.now().plusDays(intOf(product, "days")).toString();
        }
        state.users.get(order.user_id).is_recharge = 1;
        state.roomExtras.of(order.user_id).rechargedToday += product.get("price").getAsInt();
        justPaid.add(order.user_id + "/" + order.scene);
    }

    static int intOf(JsonObject object, String key) {
        return object.has(key) ? object.get(key).getAsInt() : 0;
    }

}
