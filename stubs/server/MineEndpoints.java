/*
 * The MINE tab's service endpoints of the backend stand-in (see BackendServer, UserApi2 in the app):
 * binding WeChat, QQ and a mobile number to the account, uploads, feedback and reports,
 * call-comment tags, guards, the anchor certifications and the youth-mode
 * videos, computed from MineState and the accounts in State. The stand-in has no reviewing staff:
 * a complete certification item passes at once; the final applications stay in review.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;
import server.BackendServer.Request;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

final class MineEndpoints {

    private static final Pattern MOBILE = Pattern.compile("1[1-9]\\d{9}");

    private MineEndpoints() {
    }

    static void register(BackendServer server, State state) {
        MineState mine = state.mine;
        mine.load(state.seed);
        // A goddess (user_roles 3) is certified; live-certified where her profile is live.
        state.users.values().stream().filter(user -> user.user_roles == 3)
                .forEach(user -> mine.certified(user.user_id, state.userInfo.of(user.user_id).live_status == 1));
        registerBindings(server, state);
        // Uploads: each stores the files of the multipart body and answers the URL of the first.
        server.onUser("/v1/upload/report", (r, u) -> uploaded(state, r, u, "report", "images"));
        server.onUser("/v1/upload/hand-ident-photo", (r, u) -> uploaded(state, r, u, "ident", "images"));
        server.onUser("/v1/upload/dynamic-video", (r, u) -> uploaded(state, r, u, "video", "video"));
        server.onUser("/v1/upload/call-images", (r, u) -> {
            Reply reply = uploaded(state, r, u, "cover", "images");
            if (reply.code == 200) {
                mine.cert(u.user_id).call_image_status = 1;
            }
            return reply;
        });
        server.onUser("/v1/upload/call-video", (r, u) -> {
            Reply reply = uploaded(state, r, u, "call-video", "video");
            if (reply.code == 200) {
                mine.cert(u.user_id).call_video_status = 1;
            }
            return reply;
        });
        server.onUser("/v1/report/feedback", (r, u) -> {
            if (isEmpty(r.param("other_reason"))) {
                return Reply.fail(400, "请填写问题描述");
            }
            return submitted(mine, mine.feedback, r, u, "反馈成功");
        });
        // The diagnostic log: answered with empty data, which the app reads as done.
        server.onUser("/v1/report/app-log", (r, u) -> {
            Reply reply = submitted(mine, mine.feedback, r, u, "上传成功");
            return reply.code == 200 ? Reply.ok("上传成功", new JsonObject()) : reply;
        });
        server.onUser("/v1/home-page/report-info", (r, u) -> Reply.ok(mine.reportInfo));
        server.onUser("/v1/report/report", (r, u) -> {
            String target = r.param("to_user_id");
            if (!state.users.containsKey(target) || target.equals(u.user_id)) {
                return Reply.fail(400, "用户不存在");
            }
            if (isEmpty(r.param("system_reason_ids")) && isEmpty(r.param("other_reason"))) {
                return Reply.fail(400, "请填写举报内容");
            }
            return submitted(mine, mine.reports, r, u, "举报成功，我们会尽快处理");
        });
        server.onUser("/v1/youngsters/video-lists", (r, u) -> Reply.ok(mine.youngVideos));
        registerProfileLists(server, state);
        registerCertification(server, state);
    }

    /** Binding WeChat, QQ or a mobile number to the logged-in account. */
    private static void registerBindings(BackendServer server, State state) {
        server.onUser("/v1/login/bind-wechat", (r, u) -> {
            JsonObject wechatUser = state.wechatCodes.remove(String.valueOf(r.param("code")));
            if (wechatUser == null) {
                return Reply.fail(400, "微信授权已失效，请重试");
            }
            String openid = wechatUser.get("openid").getAsString();
            for (State.User other : state.users.values()) {
                if (openid.equals(other.wechat_openid) && other != u) {
                    return Reply.fail(400, "该微信已绑定其他账号");
                }
            }
            u.wechat_openid = openid;
            return Reply.ok("绑定成功", null);
        });
        server.onUser("/v1/login/bind-qq", (r, u) -> {
            String openid = r.param("openid");
            if (isEmpty(openid) || !state.qqTokens.containsValue(openid)) {
                return Reply.fail(400, "QQ授权已失效，请重试");
            }
            for (State.User other : state.users.values()) {
                if (openid.equals(other.qq_openid) && other != u) {
                    return Reply.fail(400, "该QQ已绑定其他账号");
                }
            }
            u.qq_openid = openid;
            return Reply.ok("绑定成功", null);
        });
        // The SMS code for binding: printed, as /v1/login/sms does, for want of an SMS gateway.
        server.onUser("/v1/login/bind-sms", (r, u) -> {
            String mobile = r.param("mobile");
            if (mobile == null || !MOBILE.matcher(mobile).matches()) {
                return Reply.fail(400, "手机号码格式错误");
            }
            for (State.User other : state.users.values()) {
                if (mobile.equals(other.mobile) && other != u) {
                    return Reply.fail(400, "该手机号已绑定其他账号");
                }
            }
            String code = String.format("%06d", new java.security.SecureRandom().nextInt(1000000));
            state.smsCodes.put(mobile, code);
            System.out.println("backend stand-in: SMS code for " + mobile + " is " + code);
            return Reply.ok(message("验证码已发送"));
        });
        server.onUser("/v1/login/bind-mobile", (r, u) -> {
            String mobile = r.param("mobile");
            String sent = mobile == null ? null : state.smsCodes.get(mobile);
            if (sent == null) {
                return Reply.fail(400, "请先获取验证码");
            }
            if (!sent.equals(r.param("code"))) {
                return Reply.fail(400, "验证码错误");
            }
            state.smsCodes.remove(mobile);
            u.mobile = mobile;
            return Reply.ok(message("绑定成功"));
        });
    }

    /** Call-comment tags and guards of a user. */
    private static void registerProfileLists(BackendServer server, State state) {
        MineState mine = state.mine;
        server.onUser("/v1/home-page/call-comment", (r, u) -> Reply.ok(callComments(mine, String.valueOf(r.param("user_id")))));
        server.onUser("/v1/home-page/guard-lists", (r, u) -> {
            Map<String, Integer> guards = mine.guards.getOrDefault(String.valueOf(r.param("user_id")), new HashMap<>());
            JsonArray list = new JsonArray();
            for (String id : byCount(guards)) {
                JsonObject item = person(state.users.get(id));
                item.addProperty("gender", state.users.get(id).gender);
                item.addProperty("num", guards.get(id));
                list.add(item);
            }
            JsonObject data = new JsonObject();
            data.addProperty("price", mine.guardPrice);
            data.add("guard_lists", list);
            return Reply.ok(data);
        });
        // One guard charm for the user: costs guardPrice coins of the balance.
        server.onUser("/v1/home-page/guard", (r, u) -> {
            String target = r.param("to_user_id");
            if (!state.users.containsKey(target) || target.equals(u.user_id)) {
                return Reply.fail(400, "用户不存在");
            }
            UserState.Profile profile = state.userInfo.of(u.user_id);
            if (profile.balance < mine.guardPrice) {
                return Reply.fail(400, "米币不足，请先充值");
            }
            profile.spend(mine.guardPrice, "守护 " + state.users.get(target).nickname);
            mine.guards.computeIfAbsent(target, id -> new HashMap<>()).merge(u.user_id, 1, Integer::sum);
            return Reply.ok("守护成功", null);
        });
    }

    /** The goddess and live-goddess certifications (see MineState.Cert for the codes). */
    private static void registerCertification(BackendServer server, State state) {
        MineState mine = state.mine;
        server.onUser("/v1/user/goddess-auth-info", (r, u) -> {
            MineState.Cert c = mine.cert(u.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("goddess_status", c.goddess_status);
            data.addProperty("realname_status", c.realname_status);
            data.addProperty("join_status", c.join_status);
            data.addProperty("call_image_status", c.call_image_status);
            data.addProperty("call_video_status", c.call_video_status);
            data.addProperty("goddess_auth_image_status", c.goddess_auth_image_status);
            data.addProperty("goddess_auth_video_status", c.goddess_auth_video_status);
            return Reply.ok(data);
        });
        server.onUser("/v1/user/realname-auth-res", (r, u) -> {
            MineState.Cert c = mine.cert(u.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("name", c.name);
            data.addProperty("ident_number", c.ident_number);
            data.addProperty("back_ident_photo", c.back_ident_photo);
            data.addProperty("back_ident_photo_abs", c.back_ident_photo);
            data.addProperty("front_ident_photo", c.front_ident_photo);
            data.addProperty("front_ident_photo_abs", c.front_ident_photo);
            data.addProperty("hand_ident_photo", c.hand_ident_photo);
            data.addProperty("hand_ident_photo_abs", c.hand_ident_photo);
            data.addProperty("remark", "");
            return Reply.ok(data);
        });
        server.onUser("/v1/user/realname-auth", (r, u) -> {
            if (isEmpty(r.param("name")) || !String.valueOf(r.param("ident_number")).matches("\\d{17}[\\dXx]")) {
                return Reply.fail(400, "请填写真实姓名和18位身份证号");
            }
            for (String photo : new String[]{"back_ident_photo", "front_ident_photo", "hand_ident_photo"}) {
                if (!mine.uploads.contains(r.param(photo))) {
                    return Reply.fail(400, "请上传身份证照片");
                }
            }
            MineState.Cert c = mine.cert(u.user_id);
            c.name = r.param("name");
            c.ident_number = r.param("ident_number");
            c.back_ident_photo = r.param("back_ident_photo");
            c.front_ident_photo = r.param("front_ident_photo");
            c.hand_ident_photo = r.param("hand_ident_photo");
            c.realname_status = 1;
            return Reply.ok("提交成功", new JsonObject());
        });
        server.onUser("/v1/user/publish-video", (r, u) -> {
            if (!mine.uploads.contains(r.param("media[0]")) || !mine.uploads.contains(r.param("media[1]"))) {
                return Reply.fail(400, "请先上传2个才艺视频");
            }
            mine.cert(u.user_id).goddess_auth_video_status = 0;
            return Reply.ok("提交成功", new JsonObject());
        });
        server.onUser("/v1/user/publish-images", (r, u) -> {
            List<String> urls = store(state, r, u, "photo", "media[]", mine.uploads);
            if (urls.size() < 3) {
                return Reply.fail(400, "请至少上传3张照片");
            }
            mine.cert(u.user_id).goddess_auth_image_status = 0;
            return Reply.ok("上传成功", new JsonObject());
        });
        server.onUser("/v1/user/join-union", (r, u) -> {
            int type = parseInt(r.param("anchor_type"));
            if (type == 2 && !mine.unions.contains(r.param("union_id"))) {
                return Reply.fail(400, "公会ID不存在");
            }
            if (type != 1 && type != 2) {
                return Reply.fail(400, "请选择入驻类型");
            }
            MineState.Cert c = mine.cert(u.user_id);
            c.join_status = type;
            c.union_id = type == 2 ? r.param("union_id") : "";
            return Reply.ok("提交成功", new JsonObject());
        });
        server.onUser("/v1/user/goddess-auth", (r, u) -> {
            MineState.Cert c = mine.cert(u.user_id);
            if (c.realname_status != 1 || c.call_image_status != 1 || c.goddess_auth_video_status != 0
                    || c.goddess_auth_image_status != 0 || c.join_status <= 0) {
                return Reply.fail(400, "请先完成全部认证项");
            }
            c.goddess_status = 3;
            return Reply.ok("提交成功", new JsonObject());
        });
        server.onUser("/v1/user/goddess-live-auth-res", (r, u) -> {
            JsonObject data = new JsonObject();
            data.addProperty("goddess_status", mine.cert(u.user_id).live_status);
            return Reply.ok(data);
        });
        server.onUser("/v1/user/goddess-live-auth", (r, u) -> {
            MineState.Cert c = mine.cert(u.user_id);
            if (c.realname_status != 1 || c.join_status <= 0) {
                return Reply.fail(400, "请先完成实名认证和入驻类型");
            }
            c.live_status = 3;
            return Reply.ok("提交成功", new JsonObject());
        });
    }

    /** Stores the files of the multipart field (see store) and answers the first one's URL under key. */
    private static Reply uploaded(State state, Request request, State.User user, String kind, String field) {
        List<String> urls = store(state, request, user, kind, field, state.mine.uploads);
        if (urls.isEmpty()) {
            return Reply.fail(400, "请选择要上传的文件");
        }
        JsonObject data = new JsonObject();
        data.addProperty(field, urls.get(0));
        return Reply.ok("上传成功", data);
    }

    /**
     * Keeps each file of the multipart field under /upload/kind/user id/, numbered and listed in uploads:
     * the absolute URLs that serve them.
     */
    static List<String> store(State state, Request request, State.User user, String kind, String field, Set<String> uploads) {
        List<String> urls = new ArrayList<>();
        for (String[] part : UserEndpoints.parts(request)) {
            if (part[0].equals(field) && part[1] != null) {
                String path = "/upload/" + kind + "/" + user.user_id + "/" + (uploads.size() + 1) + "-" + part[1];
                String url = UserEndpoints.keep(state, request, path, part[2]);
                uploads.add(url);
                urls.add(url);
            }
        }
        return urls;
    }

    /** Keeps a form (feedback, log or report) whose images, comma-separated, were all uploaded. */
    private static Reply submitted(MineState mine, List<Map<String, String>> into, Request request, State.User user, String done) {
        String images = request.param("images");
        if (!isEmpty(images) && !mine.uploads.containsAll(Arrays.asList(images.split(",")))) {
            return Reply.fail(400, "图片未上传");
        }
        Map<String, String> form = new HashMap<>(request.params);
        form.put("user_id", user.user_id);
        into.add(form);
        return Reply.ok(done, null);
    }

    /** The call-comment tags of a user with their counts, the most given first. */
    static JsonArray callComments(MineState mine, String userId) {
        Map<String, Integer> tags = mine.callComments.getOrDefault(userId, new HashMap<>());
        JsonArray list = new JsonArray();
        for (String tag : byCount(tags)) {
            JsonObject item = new JsonObject();
            item.addProperty("title", tag);
            item.addProperty("num", tags.get(tag));
            list.add(item);
        }
        return list;
    }

    /** The keys, most counted first. */
    private static List<String> byCount(Map<String, Integer> counts) {
        List<String> keys = new ArrayList<>(counts.keySet());
        keys.sort((a, b) -> counts.get(b) - counts.get(a));
        return keys;
    }

    private static JsonObject person(State.User user) {
        JsonObject item = new JsonObject();
        item.addProperty("user_id", user.user_id);
        item.addProperty("nickname", user.nickname);
        item.addProperty("avatar", user.avatar);
        return item;
    }

    private static JsonObject message(String text) {
        JsonObject data = new JsonObject();
        data.addProperty("message", text);
        return data;
    }

    private static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
