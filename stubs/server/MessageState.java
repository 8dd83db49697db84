/*
 * The message center's part of the backend stand-in's state (see BackendServer,
 * MessageEndpoints): the profile lines the nearby list shows, each user's interaction
 * messages (likes and comments on the user's posts), the chat's gifts and private-media prices,
 * the quick greetings, and what was paid or asked for in chats.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class MessageState {

    /** By user id: age, sign, address, live_status, dynamic_id and dynamic_images. */
    public final Map<String, JsonObject> profiles = new LinkedHashMap<>();
    /**
     * By user id, oldest first: id, msg_type, from_uid, content, post_type, post_id, update_time
     * and read_status (2 unread, 1 read).
     */
    public final Map<String, List<JsonObject>> interactions = new LinkedHashMap<>();
    /** By user id: the auto-call switch of a goddess, 1 on, 2 off. */
    public final Map<String, Integer> autoCall = new LinkedHashMap<>();
    /** The call invitations sent, in order: from_uid, to_uid and call_type. */
    public final List<JsonObject> invitations = new ArrayList<>();
    /** The coin's name, and the note the price picker of private photos and videos shows. */
    public String goldName = "";
    public String privateTip = "";
    /** The prices a private photo or video can be sent at. */
    public final List<Integer> photoPrices = new ArrayList<>();
    public final List<Integer> videoPrices = new ArrayList<>();
    /** The chat's gifts by id: gift_id, name, price and images. */
    public final Map<Integer, JsonObject> gifts = new LinkedHashMap<>();
    /** The counts a gift can be given in (num and desc). */
    public JsonArray giftQuantities = new JsonArray();
    /** The quick greetings: "goddess" and "user" lists. */
    public JsonObject sayHello = new JsonObject();
    /** Seconds after the app starts before a user is invited into a live room. */
    public int inviteDelay;
    /**
     * What was paid in chats, in order: from_uid, to_uid, kind (gift, photo, video), price and,
     * for gifts, gift_id and num; and the gifts goddesses asked for (from_uid, to_uid, gift_id, num).
     */
    public final List<JsonObject> payments = new ArrayList<>();
    public final List<JsonObject> giftRequests = new ArrayList<>();

    void load(JsonObject seed) {
        if (!seed.has("message")) {
            return;
        }
        JsonObject message = seed.getAsJsonObject("message");
        if (message.has("profiles")) {
            message.getAsJsonObject("profiles").entrySet()
                    .forEach(e -> profiles.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
        if (message.has("interactions")) {
            for (Map.Entry<String, JsonElement> e : message.getAsJsonObject("interactions").entrySet()) {
                List<JsonObject> list = new ArrayList<>();
                e.getValue().getAsJsonArray().forEach(item -> list.add(item.getAsJsonObject().deepCopy()));
                interactions.put(e.getKey(), list);
            }
        }
        if (message.has("gifts")) {
            goldName = message.get("gold_name").getAsString();
            privateTip = message.get("private_tip").getAsString();
            message.getAsJsonArray("photo_prices").forEach(p -> photoPrices.add(p.getAsInt()));
            message.getAsJsonArray("video_prices").forEach(p -> videoPrices.add(p.getAsInt()));
            message.getAsJsonArray("gifts").forEach(g -> gifts.put(g.getAsJsonObject().get("gift_id").getAsInt(), g.getAsJsonObject()));
            giftQuantities = message.getAsJsonArray("gift_quantities");
            sayHello = message.getAsJsonObject("say_hello");
            inviteDelay = message.get("invite_delay").getAsInt();
        }
    }

    public List<JsonObject> interactionsOf(String userId) {
        return interactions.computeIfAbsent(userId, k -> new ArrayList<>());
    }
}
