/*
 * The 广场 (discover) part of the backend stand-in's state (see BackendServer, DiscoverEndpoints):
 * the priced short videos of the seed's "discover" key and those published or deleted since, with
 * who liked and who paid for each, the prices a short video may ask, and the uploaded videos. The
 * dynamics the 动态 sub-tab lists are FriendState's.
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

public final class DiscoverState {

    /** A short video a goddess published. */
    public static final class Video {
        public int video_id;
        public String user_id;
        public String title = "";
        public String images = "";
        public String video = "";
        /** Coins to unlock it; 0 is free. */
        public int price;
        public int comment_num;
        /** The user ids who liked it. */
        public Set<String> praisers = new LinkedHashSet<>();
        /** The user ids who paid for it. */
        public Set<String> payers = new LinkedHashSet<>();
    }

    /** Short videos by id, latest first. */
    public final Map<Integer, Video> videos = new LinkedHashMap<>();
    /** The prices (coins) a short video may ask. */
    public final List<Integer> prices = new ArrayList<>();
    /** The URLs of the videos uploaded for publishing. */
    public final Set<String> uploads = new LinkedHashSet<>();

    /** Reads the "discover" key of the seed, if any. */
    void load(JsonObject seed) {
        if (!seed.has("discover")) {
            return;
        }
        Gson gson = new Gson();
        JsonObject discover = seed.getAsJsonObject("discover");
        if (discover.has("videos")) {
            for (JsonElement element : discover.getAsJsonArray("videos")) {
                Video video = gson.fromJson(element, Video.class);
                videos.put(video.video_id, video);
            }
        }
        if (discover.has("prices")) {
            discover.getAsJsonArray("prices").forEach(price -> prices.add(price.getAsInt()));
        }
    }

    /** Puts the value first in the map, as the latest. */
    static <K, V> void putFirst(Map<K, V> map, K key, V value) {
        Map<K, V> older = new LinkedHashMap<>(map);
        map.clear();
        map.put(key, value);
        map.putAll(older);
    }
}
