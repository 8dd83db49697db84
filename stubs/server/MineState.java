/*
 * State of the backend stand-in (see BackendServer, MineEndpoints) for the MINE tab's service
 * screens: uploaded files, feedback and reports, the report reasons, call-comment tags, guards,
 * the anchor certifications and the youth-mode videos. Seeded from the "mine" key of
 * stubs/server/seed.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class MineState {

    /** The certification of one account; status codes as the certification screens read them. */
    public static final class Cert {
        /** 1 certified, 2 not applied, 3 in review, 4 refused. */
        public int goddess_status = 2;
        /** The live-goddess application, same codes. */
        public int live_status = 2;
        /** 1 passed, 2 not done, 3 in review, 4 refused. */
        public int realname_status = 2;
        /** Below 0 not chosen; 1 personal, 2 with a union. */
        public int join_status = -1;
        public String union_id = "";
        /** Cover and mouth video: -1 not done, 0 in review, 1 passed, 2 refused. */
        public int call_image_status = -1;
        public int call_video_status = -1;
        /** Photos and talent videos: -1 not done, 0 passed, 1 in review, 2 refused. */
        public int goddess_auth_image_status = -1;
        public int goddess_auth_video_status = -1;
        public String name = "";
        public String ident_number = "";
        public String back_ident_photo = "";
        public String front_ident_photo = "";
        public String hand_ident_photo = "";
    }

    /** The URLs of every file uploaded here, in upload order (UserState.files keeps and serves their bytes). */
    public final Set<String> uploads = new LinkedHashSet<>();
    /** Feedback, app-log and report submissions as sent (the form fields and the user). */
    public final List<Map<String, String>> feedback = new ArrayList<>();
    public final List<Map<String, String>> reports = new ArrayList<>();
    /** The report screen's reasons and its hint. */
    public JsonObject reportInfo = new JsonObject();
    /** Call-comment tags of each user: user id to tag to count. */
    public final Map<String, Map<String, Integer>> callComments = new LinkedHashMap<>();
    /** Guards of each user: user id to guard id to guard charms bought. */
    public final Map<String, Map<String, Integer>> guards = new LinkedHashMap<>();
    /** Coins one guard charm costs. */
    public int guardPrice;
    /** Union ids an anchor can join. */
    public final List<String> unions = new ArrayList<>();
    /** The videos of youth mode. */
    public JsonArray youngVideos = new JsonArray();
    private final Map<String, Cert> certs = new LinkedHashMap<>();

    void load(JsonObject seed) {
        if (!seed.has("mine")) {
            return;
        }
        Gson gson = new Gson();
        JsonObject mine = seed.getAsJsonObject("mine");
        // The start settings (GET /v1/init/start) also carry the about page's texts and links.
        seed.getAsJsonObject("start").add("html", mine.get("about"));
        reportInfo = mine.getAsJsonObject("report_info");
        youngVideos = mine.getAsJsonArray("young_videos");
        guardPrice = mine.get("guard_price").getAsInt();
        mine.getAsJsonArray("unions").forEach(e -> unions.add(e.getAsString()));
        mine.getAsJsonObject("call_comments").entrySet().forEach(e -> callComments.put(e.getKey(), counts(e.getValue())));
        mine.getAsJsonObject("guards").entrySet().forEach(e -> guards.put(e.getKey(), counts(e.getValue())));
        mine.getAsJsonObject("certs").entrySet().forEach(e -> certs.put(e.getKey(), gson.fromJson(e.getValue(), Cert.class)));
    }

    private static Map<String, Integer> counts(JsonElement json) {
        Map<String, Integer> counts = new LinkedHashMap<>();
        json.getAsJsonObject().entrySet().forEach(e -> counts.put(e.getKey(), e.getValue().getAsInt()));
        return counts;
    }

    /** Marks a goddess's certification passed in every part; her live one too where she is live. */
    void certified(String userId, boolean live) {
        Cert c = cert(userId);
        c.goddess_status = 1;
        c.live_status = live ? 1 : c.live_status;
        c.realname_status = 1;
        c.join_status = Math.max(c.join_status, 1);
        c.call_image_status = 1;
        c.call_video_status = 1;
        c.goddess_auth_image_status = 0;
        c.goddess_auth_video_status = 0;
    }

    /** The certification of a user id; a new account has applied for nothing. */
    public Cert cert(String userId) {
        return certs.computeIfAbsent(userId, id -> new Cert());
    }
}
