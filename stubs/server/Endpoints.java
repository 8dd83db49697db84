/*
 * The endpoints of the backend stand-in (see BackendServer): each computes its answer from the
 * State and the request.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.netease.nimlib.ImStore;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.regex.Pattern;

final class Endpoints {

    private Endpoints() {
    }

    static void register(BackendServer server, State state) {
        // Install attribution: remembers the channel a device was first installed from.
        server.on("/vlog/install/index", request -> {
            String device = request.param("device_id");
            if (device == null || device.isEmpty()) {
                return Reply.fail(400, "device_id is required");
            }
            state.installs.putIfAbsent(device, String.valueOf(request.param("channel")));
            return Reply.ok(state.installs.get(device));
        });
        // App start settings: login app ids and the image urls of the pages.
        server.on("/v1/init/start", request -> Reply.ok(state.seed.getAsJsonObject("start")));
        // App update: the release the seed holds is new to a client that reports another version.
        server.on("/v1/init/app-update", request -> {
            JsonObject release = state.seed.getAsJsonObject("release").deepCopy();
            String clientVersion = request.header("version");
            release.addProperty("haveNewVersion", !release.get("newVersion").getAsString().equals(clientVersion));
            // The package is served by this backend (UserState.releasePackage), with its MD5.
            String apk = "/download/app-" + release.get("newVersion").getAsString() + ".apk";
            release.addProperty("apkFileUrl", "http://" + request.header("Host") + apk);
            release.addProperty("md5_code", UserState.md5(state.userInfo.releasePackage(apk)));
            return Reply.ok(release);
        });
        // Statistics: keeps every event of the batch.
        server.on("/vlog/event", request -> {
            JsonElement body = JsonParser.parseString(request.body.isEmpty() ? "{}" : request.body);
            if (body.isJsonObject() && body.getAsJsonObject().has("data")) {
                body.getAsJsonObject().getAsJsonArray("data").forEach(state.events::add);
            } else {
                state.events.add(body);
            }
            return Reply.ok(null);
        });
        registerLogin(server, state);
        UserEndpoints.register(server, state);
        LiveEndpoints.register(server, state);
        MainEndpoints.register(server, state);
        MessageEndpoints.register(server, state);
        PrivateEndpoints.register(server, state);
        FriendEndpoints.register(server, state);
        DiscoverEndpoints.register(server, state);
        PayEndpoints.register(server, state);
        RoomExtrasEndpoints.register(server, state);
        RoomEndpoints.register(server, state);
        MineEndpoints.register(server, state);
        CallEndpoints.register(server, state);
        AnchorEndpoints.register(server, state);
        // The IM server holds the profile of every account from its registration.
        state.users.values().forEach(Endpoints::putImProfile);
    }

    /**
     * The login endpoints (LoginService). A device is known by the imei header the app sends, or
     * by its deviceType header when it sends no IMEI; a logged-in user by the Authorization header,
     * which holds the authorization its login handed out.
     */
    private static void registerLogin(BackendServer server, State state) {
        // Sends an SMS code: the stand-in has no SMS gateway, so it prints the code it would send.
        server.on("/v1/login/sms", request -> {
            String mobile = request.param("mobile");
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                return Reply.fail(400, "手机号码格式错误");
            }
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            state.smsCodes.put(mobile, code);
            System.out.println("backend stand-in: SMS code for " + mobile + " is " + code);
            return Reply.ok("验证码已发送", null);
        });
        // Logs in with a mobile number and its SMS code; a new number makes a new account.
        server.on("/v1/login/mobile", request -> {
            String mobile = request.param("mobile");
            String wrong = checkSmsCode(state, mobile, request.param("code"));
            if (wrong != null) {
                return Reply.fail(400, wrong);
            }
            state.smsCodes.remove(mobile);
            List<State.User> accounts = accountsWithMobile(state, mobile);
            State.User user = accounts.isEmpty() ? null : accounts.get(0);
            if (user == null) {
                user = state.newUser();
                user.mobile = mobile;
            }
            return Reply.ok(login(state, user, request));
        });
        // A server token for this device, which the account-list requests send back.
        server.on("/v1/login/token", request -> {
            String token = newToken();
            state.serverTokens.put(token, device(request));
            JsonObject data = new JsonObject();
            data.addProperty("server_token", token);
            return Reply.ok(data);
        });
        // The accounts of a mobile number, once its SMS code is right.
        server.on("/v1/login/mobile-list", request -> {
            if (!state.serverTokens.containsKey(String.valueOf(request.param("server_token")))) {
                return Reply.fail(400, "登录凭证无效，请重试");
            }
            String mobile = request.param("mobile");
            String wrong = checkSmsCode(state, mobile, request.param("code"));
            if (wrong != null) {
                return Reply.fail(400, wrong);
            }
            List<State.User> accounts = accountsWithMobile(state, mobile);
            if (accounts.isEmpty()) {
                return Reply.fail(404, "该手机号还没有账号");
            }
            state.smsCodes.remove(mobile);
            return Reply.ok(accountList(state, accounts));
        });
        // The accounts made or used on the device that asked for the server token.
        server.on("/v1/login/device-list", request -> {
            String device = state.serverTokens.get(String.valueOf(request.param("server_token")));
            if (device == null) {
                return Reply.fail(400, "登录凭证无效，请重试");
            }
            List<State.User> accounts = accountsOnDevice(state, device);
            if (accounts.isEmpty()) {
                return Reply.fail(404, "该设备还没有账号");
            }
            return Reply.ok(accountList(state, accounts));
        });
        // Logs in the account picked from an account list, with the token the list gave it.
        server.on("/v1/login/index", request -> {
            String uid = request.param("uid");
            String token = String.valueOf(request.param("token"));
            if (uid == null || !uid.equals(state.accountTokens.get(token)) || !state.users.containsKey(uid)) {
                return Reply.fail(400, "账号凭证无效，请重新登录");
            }
            state.accountTokens.values().removeIf(uid::equals);
            return Reply.ok(login(state, state.users.get(uid), request));
        });
        // Guest login: the device's first account, or a new account for a device that has none.
        server.on("/v1/login/device", request -> {
            List<State.User> accounts = accountsOnDevice(state, device(request));
            State.User user = accounts.isEmpty() ? state.newUser() : accounts.get(0);
            return Reply.ok(login(state, user, request));
        });
        // WeChat login: the code WeChat gave the app stands for one WeChat user, once.
        server.on("/v1/login/wechat", request -> {
            JsonObject wechatUser = state.wechatCodes.remove(String.valueOf(request.param("code")));
            if (wechatUser == null) {
                return Reply.fail(400, "微信授权已失效，请重新登录");
            }
            String openid = wechatUser.get("openid").getAsString();
            State.User user = null;
            for (State.User u : state.users.values()) {
                if (openid.equals(u.wechat_openid)) {
                    user = u;
                    break;
                }
            }
            if (user == null) {
                user = state.newUser();
                user.wechat_openid = openid;
                user.nickname = wechatUser.has("nickname") ? wechatUser.get("nickname").getAsString() : "";
                user.avatar = wechatUser.has("avatar") ? wechatUser.get("avatar").getAsString() : "";
            }
            return Reply.ok(login(state, user, request));
        });
        // QQ login: the access token must be one QQ gave for that openid.
        server.on("/v1/login/qq", request -> {
            String openid = request.param("openid");
            if (openid == null || !openid.equals(state.qqTokens.get(String.valueOf(request.param("access_token"))))) {
                return Reply.fail(400, "QQ授权已失效，请重新登录");
            }
            State.User user = null;
            for (State.User u : state.users.values()) {
                if (openid.equals(u.qq_openid)) {
                    user = u;
                    break;
                }
            }
            if (user == null) {
                user = state.newUser();
                user.qq_openid = openid;
            }
            return Reply.ok(login(state, user, request));
        });
        // One-tap login: the carrier's token stands for a mobile number.
        server.on("/v1/login/to-one", request -> {
            String mobile = state.oneTapTokens.get(String.valueOf(request.param("token")));
            if (mobile == null) {
                return Reply.fail(400, "一键登录校验失败，请使用其他方式登录");
            }
            List<State.User> accounts = accountsWithMobile(state, mobile);
            State.User user = accounts.isEmpty() ? null : accounts.get(0);
            if (user == null) {
                user = state.newUser();
                user.mobile = mobile;
            }
            return Reply.ok(login(state, user, request));
        });
        // Completes the profile after the first login; the gender cannot change afterwards.
        server.on("/v1/login/perfect-info", request -> {
            State.User user = loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            int gender;
            try {
                gender = Integer.parseInt(String.valueOf(request.param("gender")));
            } catch (NumberFormatException e) {
                gender = 0;
            }
            if (gender != 1 && gender != 2) {
                return Reply.fail(400, "请选择性别");
            }
            if (user.perfect_info_status == 1 && user.gender != gender) {
                return Reply.fail(400, "性别已设置，不可修改");
            }
            String nickname = request.param("nickname");
            if (nickname != null && !nickname.trim().isEmpty()) {
                user.nickname = nickname.trim();
            } else if (user.nickname == null || user.nickname.isEmpty()) {
                user.nickname = "用户" + user.user_id;
            }
            user.gender = gender;
            user.user_roles = gender == 2 && user.user_roles != 3 ? 2 : user.user_roles;
            user.perfect_info_status = 1;
            putImProfile(user);
            JsonObject data = new JsonObject();
            data.addProperty("login_gender", gender);
            return Reply.ok(data);
        });
        // The logged-in user's new avatar: the multipart field "images" holds the picture.
        server.on("/v1/upload/avatar", request -> {
            State.User user = loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String[] file = UserEndpoints.parts(request).stream()
                    .filter(part -> part[0].equals("images") && part[1] != null).findFirst().orElse(null);
            if (file == null) {
                return Reply.fail(400, "请选择头像图片");
            }
            user.avatar = UserEndpoints.keep(state, request, "/upload/avatar/" + user.user_id + "/" + file[1], file[2]);
            putImProfile(user);
            JsonObject data = new JsonObject();
            data.addProperty("url", user.avatar);
            return Reply.ok("头像上传成功", data);
        });
    }

    private static final Pattern MOBILE = Pattern.compile("1[1-9]\\d{9}");
    private static final java.util.Random RANDOM = new java.security.SecureRandom();

    private static String newToken() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** The device of a request: its imei header, or its deviceType header when it sends no IMEI. */
    static String device(Request request) {
        String imei = request.header("imei");
        if (imei != null && !imei.isEmpty()) {
            return imei;
        }
        String type = request.header("deviceType");
        return type == null ? "" : type;
    }

    /** The request's page (ten a page, see Request.page) of the list. */
    static <T> List<T> page(List<T> list, Request request) {
        int from = Math.min(list.size(), (request.page() - 1) * 10);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + 10)));
    }

    /** The user whose login handed out the request's Authorization, or null. */
    static State.User loggedIn(State state, Request request) {
        String uid = state.sessions.get(String.valueOf(request.header("Authorization")));
        return uid == null ? null : state.users.get(uid);
    }

    /** Null when the code is the one last sent to the number, else what is wrong. */
    private static String checkSmsCode(State state, String mobile, String code) {
        String sent = mobile == null ? null : state.smsCodes.get(mobile);
        if (sent == null) {
            return "请先获取验证码";
        }
        return sent.equals(code) ? null : "验证码错误";
    }

    private static List<State.User> accountsWithMobile(State state, String mobile) {
        List<State.User> accounts = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                accounts.add(user);
            }
        }
        return accounts;
    }

    private static List<State.User> accountsOnDevice(State state, String device) {
        List<State.User> accounts = new ArrayList<>();
        for (State.User user : state.users.values()) {
            if (!device.isEmpty() && user.devices.contains(device)) {
                accounts.add(user);
            }
        }
        return accounts;
    }

    /** LoginAccountListRespBean: each account with a token that logs it in once (v1/login/index). */
    private static JsonObject accountList(State state, List<State.User> accounts) {
        JsonArray list = new JsonArray();
        for (State.User user : accounts) {
            String token = newToken();
            state.accountTokens.put(token, user.user_id);
            JsonObject entry = new JsonObject();
            entry.addProperty("uid", user.user_id);
            entry.addProperty("token", token);
            entry.addProperty("nickname", user.nickname);
            entry.addProperty("avatar", user.avatar);
            entry.addProperty("user_grade", user.user_grade);
            list.add(entry);
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", accounts.size());
        data.add("userList", list);
        return data;
    }

    /** Starts a session for the user on the request's device: LoginSuccessInfoRespBean. */
    private static JsonObject login(State state, State.User user, Request request) {
        String device = device(request);
        if (!device.isEmpty() && !user.devices.contains(device)) {
            user.devices.add(device);
        }
        String authorization = newToken();
        state.sessions.put(authorization, user.user_id);
        putImProfile(user);
        JsonObject data = new JsonObject();
        data.addProperty("access_token", newToken());
        data.addProperty("authorization", authorization);
        data.addProperty("user_id", user.user_id);
        data.addProperty("mobile", user.mobile);
        data.addProperty("nickname", user.nickname);
        data.addProperty("avatar", user.avatar);
        data.addProperty("gender", user.gender);
        data.addProperty("perfect_info_status", user.perfect_info_status);
        data.addProperty("user_roles", user.user_roles);
        data.addProperty("is_vip", user.is_vip);
        data.addProperty("is_vip_recharge", user.is_vip_recharge);
        data.addProperty("is_recharge", user.is_recharge);
        data.addProperty("isFistCalls", user.isFistCalls);
        data.addProperty("yunxin_accid", user.yunxin_accid);
        data.addProperty("yunxin_token", user.yunxin_token);
        return data;
    }

    /**
     * The app server sets the user's IM profile (name, avatar, and the user id the chat reads)
     * when it makes the user's IM account, at each login and when the nickname or avatar changes.
     */
    static void putImProfile(State.User user) {
        ImStore.get().putUserInfo(user.yunxin_accid, user.nickname, user.avatar,
                Collections.<String, Object>singletonMap("user_id", Integer.parseInt(user.user_id)));
    }
}
