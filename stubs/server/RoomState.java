/*
 * State of the live rooms' insides for the backend stand-in (see RoomEndpoints): who watches each
 * room, its managers and muted users, what each viewer gave its anchor, and the trumpets (horns)
 * each user holds, seeded from the "room" key of stubs/server/seed.json. The rooms themselves are
 * LiveState's.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomState {

    /** Viewers in each room, by record id, in the order they came in. */
    public final Map<Integer, Set<String>> viewers = new HashMap<>();
    /** Managers of each anchor's room, by room id. */
    public final Map<String, Set<String>> managers = new HashMap<>();
    /** Users muted in each room, by record id. */
    public final Map<Integer, Set<String>> muted = new HashMap<>();
    /** Coins each user gave each anchor in the live room, by anchor id. */
    public final Map<String, Map<String, Integer>> given = new HashMap<>();
    /** The kinds of trumpet: id, name, img_url and how many a new user holds (num). */
    public final List<JsonObject> horns = new ArrayList<>();
    /** Trumpets each user holds, by user id then trumpet id. */
    public final Map<String, Map<Integer, Integer>> hornsHeld = new HashMap<>();

    void load(State state) {
        if (state.seed.has("room")) {
            for (JsonElement horn : state.seed.getAsJsonObject("room").getAsJsonArray("horns")) {
                horns.add(horn.getAsJsonObject());
            }
        }
    }

    static <K, V> Set<V> setOf(Map<K, Set<V>> map, K key) {
        return map.computeIfAbsent(key, k -> new LinkedHashSet<>());
    }

    /** The trumpets a user holds, starting from the seeded counts. */
    public Map<Integer, Integer> hornsOf(String userId) {
        return hornsHeld.computeIfAbsent(userId, k -> {
            Map<Integer, Integer> held = new LinkedHashMap<>();
            for (JsonObject horn : horns) {
                held.put(horn.get("id").getAsInt(), horn.get("num").getAsInt());
            }
            return held;
        });
    }
}
