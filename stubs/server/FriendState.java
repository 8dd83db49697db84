/*
 * State of the backend stand-in (see BackendServer) for the 交友 page of the INDEX tab
 * (makefriend): the call cards of the users it recommends, its banners, the user lists of the
 * appended tabs (positions), the dynamics the 关注 sub-tab shows with their likes, and the Mizu
 * members' daily gift. Seeded from the "friend" key of
 * stubs/server/seed.json. The users themselves are accounts of State.users.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class FriendState {

    /** What a user's card on the 交友 lists shows beyond the account: the call offer. */
    public static final class Card {
        /** Coins a minute of a video call costs. */
        public int price;
        /** The Mizu members' price, as shown. */
        public String rice_price = "";
        public String call_images = "";
        public String call_video = "";
        public String per_sign = "";
        public int star_rating;
        /** The order users joined in: the higher, the newer (the 新人 list shows the newest first). */
        public int joined;
        /** What quick match shows of a partner. */
        public String age = "";
        public String city = "";
        public List<String> tags = new ArrayList<>();
    }

    /** One banner of the recommend tab. */
    public static final class Banner {
        public int type;
        public int jump_type;
        public int jump_id;
        public String url = "";
        public String images = "";
    }

    /** A dynamic (post) of a user, as the 关注 sub-tab lists it. */
    public static final class Dynamic {
        public int dynamic_id;
        public String user_id;
        /** 1 a video, 2 images, 0 text only. */
        public int detail_type;
        public String describe = "";
        public List<String> images = new ArrayList<>();
        public String video = "";
        public String pub_time = "";
        public int comment_num;
        /** The user ids who liked it. */
        public Set<String> praisers = new LinkedHashSet<>();
    }

    /** Cards by user id: only users with a card are listed on the 交友 page. */
    public final Map<String, Card> cards = new LinkedHashMap<>();
    public final List<Banner> banners = new ArrayList<>();
    /** The user ids each appended tab (position id) lists, in order. */
    public final Map<String, List<String>> positions = new LinkedHashMap<>();
    /** Dynamics by id, latest first. */
    public final Map<Integer, Dynamic> dynamics = new LinkedHashMap<>();
    /** Coins the Mizu daily gift adds to the balance. */
    public int riceGift;
    /** "date/user id" of every daily gift claimed. */
    public final Set<String> riceSigned = new LinkedHashSet<>();

    /** Reads the "friend" key of the seed, if any. */
    void load(JsonObject seed) {
        if (!seed.has("friend")) {
            return;
        }
        Gson gson = new Gson();
        JsonObject friend = seed.getAsJsonObject("friend");
        if (friend.has("cards")) {
            for (Map.Entry<String, JsonElement> entry : friend.getAsJsonObject("cards").entrySet()) {
                cards.put(entry.getKey(), gson.fromJson(entry.getValue(), Card.class));
            }
        }
        if (friend.has("banners")) {
            for (JsonElement element : friend.getAsJsonArray("banners")) {
                banners.add(gson.fromJson(element, Banner.class));
            }
        }
        if (friend.has("positions")) {
            for (Map.Entry<String, JsonElement> entry : friend.getAsJsonObject("positions").entrySet()) {
                List<String> ids = new ArrayList<>();
                entry.getValue().getAsJsonArray().forEach(id -> ids.add(id.getAsString()));
                positions.put(entry.getKey(), ids);
            }
        }
        if (friend.has("dynamics")) {
            for (JsonElement element : friend.getAsJsonArray("dynamics")) {
                Dynamic dynamic = gson.fromJson(element, Dynamic.class);
                dynamics.put(dynamic.dynamic_id, dynamic);
            }
        }
        if (friend.has("rice_gift")) {
            riceGift = friend.get("rice_gift").getAsInt();
        }
    }
}
