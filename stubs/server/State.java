/*
 * In-memory state of the backend stand-in (see BackendServer), seeded from stubs/server/seed.json.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public final class State {

    /** The seed file as read: app settings and the starting data of the endpoints. */
    public final JsonObject seed;
    /** Install reports by device id: the channel each device was installed from. */
    public final Map<String, String> installs = new LinkedHashMap<>();
    /** Statistics events reported to /vlog/event, in arrival order. */
    public final List<JsonElement> events = new ArrayList<>();

    /** One account: what the login endpoints answer with, and how it can be reached. */
    public static final class User {
        public String user_id;
        public String nickname;
        public String avatar;
        public String mobile;
        public String wechat_openid;
        public String qq_openid;
        public String yunxin_accid;
        public String yunxin_token;
        /** 0 not chosen, 1 man, 2 woman. */
        public int gender;
        /** 1 once the profile (gender, nickname) is complete. */
        public int perfect_info_status;
        /** 1 a man, 2 a woman not yet certified, 3 a goddess. */
        public int user_roles = 1;
        public int user_grade;
        public int is_vip;
        public int is_vip_recharge;
        public int is_recharge;
        public int isFistCalls = 1;
        /** The devices this account was made or used on (see Endpoints: the device of a request). */
        public List<String> devices = new ArrayList<>();
    }

    /** Accounts by user id, in the order they were made. */
    public final Map<String, User> users = new LinkedHashMap<>();
    /** Logged-in sessions: the authorization each login hands out, to the user id. */
    public final Map<String, String> sessions = new LinkedHashMap<>();
    /** The SMS code last sent to each mobile number by /v1/login/sms. */
    public final Map<String, String> smsCodes = new LinkedHashMap<>();
    /** Server tokens from v1/login/token, to the device that asked for them. */
    public final Map<String, String> serverTokens = new LinkedHashMap<>();
    /** Account tokens handed out in account lists, to the user id each one logs in. */
    public final Map<String, String> accountTokens = new LinkedHashMap<>();
    /** WeChat authorisation codes WeChat would accept, to the WeChat user (openid, nickname, avatar). */
    public final Map<String, JsonObject> wechatCodes = new LinkedHashMap<>();
    /** QQ access tokens QQ would accept, to their openid. */
    public final Map<String, String> qqTokens = new LinkedHashMap<>();
    /** One-tap tokens the carrier would confirm, to the mobile number. */
    public final Map<String, String> oneTapTokens = new LinkedHashMap<>();
    /** The anchors' rooms, live categories and banners of the LIVE tab (see LiveEndpoints). */
    public final LiveState live = new LiveState();
    /** The MINE tab's data of each account (see UserState), loaded by UserEndpoints. */
    public final UserState userInfo = new UserState();
    /** The main screen's settings and what each user did there (see MainState), loaded by MainEndpoints. */
    public final MainState main = new MainState();
    /** The message center's part. */
    public final MessageState message = new MessageState();
    /** The movies, albums, banner and VIP image of the private-room tab (see PrivateEndpoints). */
    public final PrivateState privateRoom = new PrivateState();
    /** The 交友 page's cards, banners, appended lists and Mizu daily gifts (see FriendState). */
    public final FriendState friend = new FriendState();
    /** The short videos of the 广场 page (see DiscoverState), loaded by DiscoverEndpoints. */
    public final DiscoverState discover = new DiscoverState();
    /** Price lists, orders, sign-in days and claimed rewards of the pay module (see PayState). */
    public final PayState pay = new PayState();
    /** Fans clubs, tasks, games, props, banners and medals of the live rooms (see RoomExtrasState). */
    public final RoomExtrasState roomExtras = new RoomExtrasState();
    /** Viewers, managers, mutes, gifts and trumpets of the live rooms (see RoomState). */
    public final RoomState room = new RoomState();
    /** Uploads, feedback, rankings, guards, certifications and youth videos of the MINE tab's service screens (see MineState). */
    public final MineState mine = new MineState();
    /** The one-to-one calls (see CallState, CallEndpoints). */
    public final CallState call = new CallState();
    public final AnchorState anchor = new AnchorState();

    private int lastUserId = 10000;

    State(JsonObject seed) {
        this.seed = seed;
        Gson gson = new Gson();
        if (seed.has("users")) {
            for (JsonElement element : seed.getAsJsonArray("users")) {
                User user = gson.fromJson(element, User.class);
                users.put(user.user_id, user);
                lastUserId = Math.max(lastUserId, Integer.parseInt(user.user_id));
            }
        }
        if (seed.has("wechat_codes")) {
            seed.getAsJsonObject("wechat_codes").entrySet().forEach(e -> wechatCodes.put(e.getKey(), e.getValue().getAsJsonObject()));
        }
        if (seed.has("qq_tokens")) {
            seed.getAsJsonObject("qq_tokens").entrySet().forEach(e -> qqTokens.put(e.getKey(), e.getValue().getAsString()));
        }
        if (seed.has("one_tap_tokens")) {
            seed.getAsJsonObject("one_tap_tokens").entrySet().forEach(e -> oneTapTokens.put(e.getKey(), e.getValue().getAsString()));
        }
    }

    /** Makes a new account with the next user id and its IM account; its profile is not complete. */
    public User newUser() {
        User user = new User();
        user.user_id = String.valueOf(++lastUserId);
        user.nickname = "";
        user.avatar = "";
        user.mobile = "";
        user.yunxin_accid = "yx" + user.user_id;
        user.yunxin_token = UUID.randomUUID().toString().replace("-", "");
        users.put(user.user_id, user);
        Endpoints.putImProfile(user);
        return user;
    }
}
