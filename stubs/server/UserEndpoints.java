/*
 * The MINE tab's and the settings screen's endpoints of the backend stand-in (see BackendServer,
 * UserApi2 in the app): the signed-in user's summary, grades, account settings and the settings it
 * changes. The user is the one whose login handed out the request's Authorization.
 */
package server;

import com.google.gson.JsonObject;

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
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
