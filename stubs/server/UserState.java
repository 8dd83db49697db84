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
        public String city = "";
        /** Ids of the occupation tag (tags-list type 1) and of the user's own tags (type 2). */
        public String profession_tag = "";
        public List<String> my_tags = new ArrayList<>();
        /** The album photos, oldest first. */
        public List<Album> album = new ArrayList<>();
        /** The wallet's records, latest first. */
        public List<WalletLog> wallet_log = new ArrayList<>();
        /** Mizu members' switches of the room-entry, recharge and gift notices: 1 shown, 2 hidden. */
        public int online_notice = 1;
        public int recharge_notice = 1;
        public int gift_notice = 1;
        /** The backpack: gifts received (type 0), props (type 1) and decorations (6 mounts, 7 frames, 8 entrance notices, 9 chat bubbles). */
        public List<BagItem> bag = new ArrayList<>();

        /**
         * Adds coins earned (a call's charge, a gift received) to the income and, newest first,
         * to the wallet's income records of the scene (2 calls and chats, 3 live rooms); returns
         * the record.
         */
        public WalletLog earn(int coins, String scene, String content) {
            income = String.format(java.util.Locale.US, "%.2f", Double.parseDouble(income) + coins);
            WalletLog log = record("income", coins, content);
            log.scene = scene;
            return log;
        }

        /** Earns num of a gift (its price in coins) from the giver, recorded with its picture and count. */
        public void earnGift(int coins, String scene, String giver, JsonObject gift, int num) {
            WalletLog log = earn(coins, scene, giver + " 送出 " + gift.get("name").getAsString());
            log.gift_images = gift.get("images").getAsString();
            log.num = num;
        }

        /** Takes coins off the balance for what was bought, with its "consume" record (none for 0 coins). */
        public void spend(int coins, String content) {
            balance -= coins;
            if (coins != 0) {
                record("consume", -coins, content);
            }
        }

        /** Gives coins onto the balance (not a recharge) for what gave them, with its "obtain" record. */
        public void obtain(int coins, String content) {
            balance += coins;
            record("obtain", coins, content);
        }

        /** A wallet record of this kind made now, newest first. */
        public WalletLog record(String kind, int coins, String content) {
            WalletLog log = new WalletLog();
            log.kind = kind;
            log.amount = String.valueOf(coins);
            log.content = content;
            log.time = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date());
            wallet_log.add(0, log);
            return log;
        }
    }

    /** One thing in a backpack; status 1 while a decoration is in use, 2 when not. */
    public static final class BagItem {
        public int id;
        public int type;
        public String name;
        public String images = "";
        public String animation = "";
        public String remark = "";
        public String price_text = "";
        public String expire_time = "";
        public int gift_num = 1;
        public int status = 2;
    }

    /**
     * One wallet record: kind "recharge" (coins bought), "obtain" (coins received), "consume"
     * (coins spent) or "income" (earnings of scene 2 calls or 3 live room, not yet settled).
     */
    public static final class WalletLog {
        public String kind;
        public String scene = "";
        public String amount;
        public String content;
        public String time;
        /** A gift's picture and count, on the records of gifts received. */
        public String gift_images = "";
        public int num;
    }

    /** One photo of a user's album: images is its URL; images2 the same photo as sent back on edit. */
    public static final class Album {
        public int id;
        public String images;
        public String images2;
    }

    /** The tags a user can pick: type 1 occupations, type 2 own tags, by id. */
    public static final Map<String, String> PROFESSIONS = new java.util.TreeMap<>(Map.of("1", "学生", "2", "模特", "3", "主播", "4", "白领"));
    public static final Map<String, String> TAGS = new java.util.TreeMap<>(Map.of("11", "爱笑", "12", "温柔", "13", "运动", "14", "吃货", "15", "旅行"));

    /** Files the backend serves by path: uploads and the release's package. */
    public final Map<String, byte[]> files = new java.util.concurrent.ConcurrentHashMap<>();
    /** The last album photo id handed out. */
    public int lastAlbumId = 100;

    /** The release's package at this path, made and kept on first ask (the stand-in builds no real app). */
    public byte[] releasePackage(String path) {
        return files.computeIfAbsent(path, p -> ("package of " + p).getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    /** Lower-case hex MD5 of the bytes. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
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
