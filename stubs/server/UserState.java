/*
 * State of the backend stand-in (see BackendServer) for the MINE tab and the settings screen:
 * per account its wallet, experience, no-disturb mode, contact numbers and the lists its counters
 * count. Seeded from the "userinfo" key of stubs/server/seed.json, keyed by user id.
 */
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class UserState {

    /** Experience one level takes, for users and for anchors alike. */
    public static final int LEVEL_EXP = 1000;

    /** What the MINE tab shows of one account beyond its login data. */
    public static final class Profile {
        /** Coins that can be spent. */
        public int balance;
        /** Earnings not yet settled, as the wallet shows them. */
        public String income = "0";
        public int user_exp;
        public int anchor_exp;
        public int anchor_grade;
        /** 1 off, 2 on, 3 on and locked by the staff (the user cannot change it). */
        public int is_disturb = 1;
        /** 1 no VIP, 2 VIP. */
        public int vip_level = 1;
        /** Mizu membership level, 0 when not a member. */
        public int rice_level;
        public String rice_end_time_text = "";
        /** 1 once the account may open its own live room. */
        public int live_status;
        public int audio_status;
        public int video_status;
        /** 1 shows the contact numbers to callers, 2 hides them. */
        public int contact_status = 2;
        public String wechat = "";
        public String qq = "";
        public String per_sign = "";
        public String birthday = "";
        public String height = "";
        public String weight = "";
        public List<String> follows = new ArrayList<>();
        public List<String> visitors = new ArrayList<>();
        public List<String> footprints = new ArrayList<>();
        /** Users this account has blocked. */
        public List<String> blacklist = new ArrayList<>();
        /** Youth-mode password, empty until set; young_status 1 while youth mode is on. */
        public String young_password = "";
        public int young_status;
    }

    private final Map<String, Profile> profiles = new LinkedHashMap<>();

    /** Reads the "userinfo" key of the seed, if any. */
    void load(JsonObject seed) {
        if (!seed.has("userinfo")) {
            return;
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("userinfo").entrySet()) {
            profiles.put(entry.getKey(), gson.fromJson(entry.getValue(), Profile.class));
        }
    }

    /** The profile of a user id; a new account starts with an empty one. */
    public Profile of(String userId) {
        return profiles.computeIfAbsent(userId, id -> new Profile());
    }

    /** The ids of the accounts that follow the user. */
    public List<String> fansIdsOf(String userId) {
        List<String> fans = new ArrayList<>();
        for (Map.Entry<String, Profile> entry : profiles.entrySet()) {
            if (entry.getValue().follows.contains(userId)) {
                fans.add(entry.getKey());
            }
        }
        return fans;
    }

    /** How many accounts follow the user. */
    public int fansOf(String userId) {
        int fans = 0;
        for (Profile profile : profiles.values()) {
            if (profile.follows.contains(userId)) {
                fans++;
            }
        }
        return fans;
    }
}
