/*
 * The main screen's part of the backend stand-in's state (see BackendServer, MainEndpoints): the
 * bottom-tab settings of the seed, and what each user did from the main screen.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MainState {

    /** The seed's "main" object: bottom tabs, default tabs, sub-tab settings, chat room. */
    public JsonObject settings = new JsonObject();
    /** Recommendable videos: movie_id and images. */
    public final List<JsonObject> videos = new ArrayList<>();
    /** Users busy in a call (online_status 3); the others are free (1). */
    public final Set<String> busy = new LinkedHashSet<>();
    /** Who each user greeted by the one-tap greeting, by user id. */
    public final Map<String, Set<String>> greeted = new LinkedHashMap<>();
    /** The videos already recommended to each user, by user id. */
    public final Map<String, Set<Integer>> recommended = new LinkedHashMap<>();
    /** The last location each user reported, "lat,lng". */
    public final Map<String, String> locations = new LinkedHashMap<>();
    /** The day (yyyy-MM-dd) each user last signed in for the daily task. */
    public final Map<String, String> signedDays = new LinkedHashMap<>();

    void load(JsonObject seed) {
        if (!seed.has("main")) {
            return;
        }
        settings = seed.getAsJsonObject("main");
        if (settings.has("videos")) {
            for (JsonElement video : settings.getAsJsonArray("videos")) {
                videos.add(video.getAsJsonObject());
            }
        }
        if (settings.has("busy")) {
            JsonArray list = settings.getAsJsonArray("busy");
            list.forEach(id -> busy.add(id.getAsString()));
        }
    }

    Set<String> greetedBy(String userId) {
        return greeted.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }

    Set<Integer> recommendedTo(String userId) {
        return recommended.computeIfAbsent(userId, k -> new LinkedHashSet<>());
    }
}
