/*
 * The message center's part of the backend stand-in's state (see BackendServer,
 * MessageEndpoints): the profile lines the nearby list shows, and each user's interaction
 * messages (likes and comments on the user's posts).
 */
package server;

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
    }

    public List<JsonObject> interactionsOf(String userId) {
        return interactions.computeIfAbsent(userId, k -> new ArrayList<>());
    }
}
