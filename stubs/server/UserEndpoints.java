/*
 * The MINE tab's and the settings screen's endpoints of the backend stand-in (see BackendServer,
 * UserApi2 in the app): the signed-in user's summary, grades, account settings and the settings it
 * changes. The user is the one whose login handed out the request's Authorization.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import server.BackendServer.Reply;

final class UserEndpoints {

    private UserEndpoints() {
    }

    static void register(BackendServer server, State state) {
        state.userInfo.load(state.seed);
        // UserInfoIndexData: who the user is, wallet, memberships, modes and the four counters.
        server.on("/v1/user/info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("user_id", Integer.parseInt(user.user_id));
            data.addProperty("nickname", user.nickname);
            data.addProperty("avatar", user.avatar);
            data.addProperty("avatar_frame", "");
            data.addProperty("mobile", user.mobile);
            data.addProperty("balance", profile.balance);
            data.addProperty("income", profile.income);
            data.addProperty("isFistCalls", user.isFistCalls);
            data.addProperty("is_recharge", user.is_recharge);
            data.addProperty("is_disturb", profile.is_disturb);
            data.addProperty("user_roles", user.user_roles);
            data.addProperty("vip_level", profile.vip_level);
            data.addProperty("rice_level", profile.rice_level);
            data.addProperty("rice_end_time_text", profile.rice_end_time_text);
            data.addProperty("user_grade", String.valueOf(user.user_grade));
            data.addProperty("anchor_grade", String.valueOf(profile.anchor_grade));
            data.addProperty("live_status", profile.live_status);
            data.addProperty("audio_status", profile.audio_status);
            data.addProperty("video_status", profile.video_status);
            data.addProperty("follow_number_text", String.valueOf(profile.follows.size()));
            data.addProperty("fans_number_text", String.valueOf(state.userInfo.fansOf(user.user_id)));
            data.addProperty("visit_number_text", String.valueOf(profile.visitors.size()));
            data.addProperty("foot_number_text", String.valueOf(profile.footprints.size()));
            return Reply.ok(data);
        });
        // UserGradeInfo: user and anchor grades with the experience towards the next level.
        server.on("/v1/user/level-exp", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("nickname", user.nickname);
            data.addProperty("avatar", user.avatar);
            data.addProperty("user_grade", user.user_grade);
            data.addProperty("user_exp", profile.user_exp);
            data.addProperty("user_level_exp", (user.user_grade + 1) * UserState.LEVEL_EXP);
            data.addProperty("user_current_exp", Math.max(0, profile.user_exp - user.user_grade * UserState.LEVEL_EXP));
            data.addProperty("anchor_grade", profile.anchor_grade);
            data.addProperty("anchor_exp", profile.anchor_exp);
            data.addProperty("anchor_level_exp", (profile.anchor_grade + 1) * UserState.LEVEL_EXP);
            data.addProperty("anchor_current_exp", Math.max(0, profile.anchor_exp - profile.anchor_grade * UserState.LEVEL_EXP));
            return Reply.ok(data);
        });
        // UserDataBean: what the settings screen shows.
        server.on("/v1/user/system", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("gender", user.gender);
            data.addProperty("contact_status", profile.contact_status);
            data.addProperty("wechat", profile.wechat);
            data.addProperty("qq", profile.qq);
            data.addProperty("mobile", user.mobile);
            data.addProperty("wechat_bind_status", isEmpty(user.wechat_openid) ? 0 : 1);
            data.addProperty("qq_bind_status", isEmpty(user.qq_openid) ? 0 : 1);
            return Reply.ok(data);
        });
        // One setting of the user: the form's field names it, value holds the new value.
        server.on("/v1/user/setting", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            String field = request.param("field");
            String value = request.param("value");
            if (field == null || value == null) {
                return Reply.fail(400, "参数错误");
            }
            switch (field) {
                case "is_disturb":
                    if (profile.is_disturb == 3) {
                        return Reply.fail(400, "暂不可更改关闭勿扰，可联系客服处理");
                    }
                    if (!value.equals("1") && !value.equals("2")) {
                        return Reply.fail(400, "参数错误");
                    }
                    profile.is_disturb = Integer.parseInt(value);
                    return Reply.ok(profile.is_disturb == 2 ? "勿扰模式已开启" : "勿扰模式已关闭", null);
                case "contact_status":
                    if (!value.equals("1") && !value.equals("2")) {
                        return Reply.fail(400, "参数错误");
                    }
                    profile.contact_status = Integer.parseInt(value);
                    return Reply.ok("设置成功", null);
                case "nickname":
                    if (value.trim().isEmpty()) {
                        return Reply.fail(400, "昵称不能为空");
                    }
                    user.nickname = value.trim();
                    return Reply.ok("设置成功", null);
                case "wechat":
                    profile.wechat = value;
                    return Reply.ok("设置成功", null);
                case "qq":
                    profile.qq = value;
                    return Reply.ok("设置成功", null);
                case "per_sign":
                    profile.per_sign = value;
                    return Reply.ok("设置成功", null);
                case "birthday":
                    profile.birthday = value;
                    return Reply.ok("设置成功", null);
                case "height":
                    profile.height = value;
                    return Reply.ok("设置成功", null);
                case "weight":
                    profile.weight = value;
                    return Reply.ok("设置成功", null);
                default:
                    return Reply.fail(400, "不支持的设置: " + field);
            }
        });
        registerLists(server, state);
    }

    /** The follow, fans, visitor and footprint lists, following, blocking, wallet and youth mode. */
    private static void registerLists(BackendServer server, State state) {
        server.on("/v1/user/follow-list", request -> userList(state, request, "follow"));
        server.on("/v1/user/fans-list", request -> userList(state, request, "fans"));
        server.on("/v1/user/visit-list", request -> userList(state, request, "visit"));
        server.on("/v1/user/foot-list", request -> userList(state, request, "foot"));
        // Follows one user (to_user_id) or several at once (to_user_id[] repeated).
        server.on("/v1/home-page/follow", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            List<String> ids = formValues(request, "to_user_id[]");
            if (request.param("to_user_id") != null) {
                ids.add(request.param("to_user_id"));
            }
            if (ids.isEmpty()) {
                return Reply.fail(400, "参数错误");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            for (String id : ids) {
                if (!state.users.containsKey(id) || id.equals(user.user_id)) {
                    return Reply.fail(400, "用户不存在");
                }
                if (!profile.follows.contains(id)) {
                    profile.follows.add(id);
                }
            }
            return Reply.ok("关注成功", null);
        });
        server.on("/v1/home-page/cancel-follow", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String id = request.param("to_user_id");
            if (!state.userInfo.of(user.user_id).follows.remove(id)) {
                return Reply.fail(400, "尚未关注");
            }
            return Reply.ok("已取消关注", null);
        });
        // behavior 1 blocks the user, 2 takes the block back.
        server.on("/v1/user/black", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String id = request.param("to_user_id");
            String behavior = request.param("behavior");
            if (id == null || !state.users.containsKey(id)) {
                return Reply.fail(400, "用户不存在");
            }
            List<String> blacklist = state.userInfo.of(user.user_id).blacklist;
            if ("1".equals(behavior)) {
                if (!blacklist.contains(id)) {
                    blacklist.add(id);
                }
                return Reply.ok("已拉黑", null);
            }
            if ("2".equals(behavior)) {
                blacklist.remove(id);
                return Reply.ok("已移出黑名单", null);
            }
            return Reply.fail(400, "参数错误");
        });
        server.on("/v1/user/black-list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            JsonArray list = new JsonArray();
            for (String id : page(state.userInfo.of(user.user_id).blacklist, request)) {
                State.User other = state.users.get(id);
                JsonObject item = new JsonObject();
                item.addProperty("user_id", Long.parseLong(other.user_id));
                item.addProperty("avatar", other.avatar);
                item.addProperty("nickname", other.nickname);
                item.addProperty("gender", other.gender);
                item.addProperty("age", 0);
                list.add(item);
            }
            return Reply.ok(list);
        });
        // WalletData: coins to spend and the live-room and call earnings.
        server.on("/v1/wallet/main", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.add("balance", gold(profile.balance));
            data.add("credit_live", gold(parseLong(profile.income)));
            data.add("credit_chat", gold(0));
            return Reply.ok(data);
        });
        server.on("/v1/youngsters/password", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            JsonObject data = new JsonObject();
            data.addProperty("password", state.userInfo.of(user.user_id).young_password);
            return Reply.ok(data);
        });
        server.on("/v1/youngsters/set-password", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            String password = request.param("password");
            if (password == null || !password.matches("\\d{4}")) {
                return Reply.fail(400, "请输入4位数字密码");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            profile.young_password = password;
            profile.young_status = 1;
            return Reply.ok("青少年模式已开启", null);
        });
        server.on("/v1/youngsters/set-status", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            profile.young_status = "1".equals(request.param("status")) ? 1 : 0;
            return Reply.ok(profile.young_status == 1 ? "青少年模式已开启" : "青少年模式已关闭", null);
        });
        server.on("/v1/youngsters/change-password", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return Reply.fail(401, "登录已失效，请重新登录");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            String newPassword = request.param("new_password");
            if (!profile.young_password.equals(request.param("old_password"))) {
                return Reply.fail(400, "原密码错误");
            }
            if (newPassword == null || !newPassword.matches("\\d{4}")) {
                return Reply.fail(400, "请输入4位数字密码");
            }
            profile.young_password = newPassword;
            return Reply.ok("密码修改成功", null);
        });
    }

    /** GetUserItemDataResp of one of the four lists, ten users a page. */
    private static Reply userList(State state, BackendServer.Request request, String kind) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        UserState.Profile profile = state.userInfo.of(user.user_id);
        List<String> ids;
        switch (kind) {
            case "follow":
                ids = profile.follows;
                break;
            case "visit":
                ids = profile.visitors;
                break;
            case "foot":
                ids = profile.footprints;
                break;
            default:
                ids = state.userInfo.fansIdsOf(user.user_id);
        }
        JsonArray list = new JsonArray();
        for (String id : page(ids, request)) {
            State.User other = state.users.get(id);
            if (other == null) {
                continue;
            }
            JsonObject item = new JsonObject();
            item.addProperty("user_id", Integer.parseInt(other.user_id));
            item.addProperty("avatar", other.avatar);
            item.addProperty("nickname", other.nickname);
            item.addProperty("online_status", 1);
            item.addProperty("ext_info", "");
            item.addProperty("star_rating", 0);
            item.addProperty("anchor_grade", state.userInfo.of(other.user_id).anchor_grade);
            item.addProperty("user_grade", other.user_grade);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("avatar", user.avatar);
        data.addProperty("number", ids.size());
        data.add("user_lists", list);
        JsonArray recommend = new JsonArray();
        if ("follow".equals(kind) && ids.isEmpty()) {
            for (State.User other : state.users.values()) {
                if (other.user_id.equals(user.user_id) || other.user_roles != 3) {
                    continue;
                }
                JsonObject item = new JsonObject();
                item.addProperty("user_id", Integer.parseInt(other.user_id));
                item.addProperty("avatar", other.avatar);
                item.addProperty("online_status", 1);
                item.addProperty("live_status", state.userInfo.of(other.user_id).live_status);
                item.addProperty("record_id", 0);
                recommend.add(item);
            }
        }
        data.add("recommend_lists", recommend);
        return Reply.ok(data);
    }

    private static List<String> page(List<String> ids, BackendServer.Request request) {
        int page = 1;
        try {
            page = Math.max(1, Integer.parseInt(request.param("page")));
        } catch (RuntimeException e) {
            // no page: the first one
        }
        int from = Math.min(ids.size(), (page - 1) * 10);
        return new ArrayList<>(ids.subList(from, Math.min(ids.size(), from + 10)));
    }

    /** Every value a form-encoded body holds under the name (repeated keys such as a[]). */
    private static List<String> formValues(BackendServer.Request request, String name) {
        List<String> values = new ArrayList<>();
        if (request.body == null || request.body.isEmpty()) {
            return values;
        }
        for (String pair : request.body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) {
                continue;
            }
            try {
                String key = URLDecoder.decode(pair.substring(0, eq), "UTF-8");
                if (key.equals(name)) {
                    values.add(URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            } catch (java.io.UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
        return values;
    }

    private static JsonObject gold(long amount) {
        JsonObject info = new JsonObject();
        info.addProperty("gold", amount);
        return info;
    }

    private static long parseLong(String s) {
        try {
            return Long.parseLong(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
