/*
 * The MINE tab's and the settings screen's endpoints of the backend stand-in (see BackendServer,
 * UserApi2 in the app): the signed-in user's summary, grades, account settings and the settings it
 * changes. The user is the one whose login handed out the request's Authorization.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.BackendServer.Reply;

final class UserEndpoints {

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    private UserEndpoints() {
    }

    static void register(BackendServer server, State state) {
        state.userInfo.load(state.seed);
        // UserInfoIndexData: who the user is, wallet, memberships, modes and the four counters.
        server.onUser("/v1/user/info", (request, user) -> {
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
            MessageEndpoints.addGoddessPages(user, data);
            data.addProperty("follow_number_text", String.valueOf(profile.follows.size()));
            data.addProperty("fans_number_text", String.valueOf(state.userInfo.fansOf(user.user_id)));
            data.addProperty("visit_number_text", String.valueOf(profile.visitors.size()));
            data.addProperty("foot_number_text", String.valueOf(profile.footprints.size()));
            data.addProperty("youngsters_status", profile.young_status);
            return Reply.ok(data);
        });
        // UserGradeInfo: user and anchor grades with the experience towards the next level.
        server.onUser("/v1/user/level-exp", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("nickname", user.nickname);
            data.addProperty("avatar", user.avatar);
            data.addProperty("user_grade", user.user_grade);
            data.addProperty("user_exp", profile.user_exp);
            // The level's span of experience, which the level screen sets against the exp within it
            // (it was the total to the next level, so the screen showed thousands still missing).
            data.addProperty("user_level_exp", UserState.LEVEL_EXP);
            data.addProperty("user_current_exp", Math.max(0, profile.user_exp - user.user_grade * UserState.LEVEL_EXP));
            data.addProperty("anchor_grade", profile.anchor_grade);
            data.addProperty("anchor_exp", profile.anchor_exp);
            data.addProperty("anchor_level_exp", UserState.LEVEL_EXP);
            data.addProperty("anchor_current_exp", Math.max(0, profile.anchor_exp - profile.anchor_grade * UserState.LEVEL_EXP));
            return Reply.ok(data);
        });
        // UserDataBean: what the settings screen shows.
        server.onUser("/v1/user/system", (request, user) -> {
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
        server.onUser("/v1/user/setting", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            List<String[]> parts = parts(request);
            if (!parts.isEmpty()) {
                return setTags(profile, parts);
            }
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
                    Endpoints.putImProfile(user);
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
        registerProfile(server, state);
        registerWallet(server, state);
    }

    /** The multipart form of /v1/user/setting: field names the tag list, value[0..] the tag ids. */
    private static Reply setTags(UserState.Profile profile, List<String[]> parts) {
        String field = "";
        List<String> ids = new ArrayList<>();
        for (String[] part : parts) {
            if (part[0].equals("field")) {
                field = text(part);
            } else if (part[0].startsWith("value[")) {
                ids.add(text(part));
            }
        }
        Map<String, String> known = field.equals("my_tags") ? UserState.TAGS : UserState.PROFESSIONS;
        if (!field.equals("my_tags") && !field.equals("profession_tags") || ids.isEmpty() || !known.keySet().containsAll(ids)) {
            return Reply.fail(400, "参数错误");
        }
        if (field.equals("my_tags")) {
            if (ids.size() > 3) {
                return Reply.fail(400, "最多可选择3个");
            }
            profile.my_tags = ids;
        } else {
            profile.profession_tag = ids.get(0);
        }
        return Reply.ok("设置成功", null);
    }

    /**
     * A user's profile page (its tabs: dynamics, short videos, album), the data the edit screen
     * shows, the tags to pick from, and the album with its uploads.
     */
    private static void registerProfile(BackendServer server, State state) {
        // personalcenter.bean.UserInfo: the shown user as the viewer sees them.
        server.onUser("/v1/home-page/main", (request, viewer) -> {
            State.User user = state.users.get(request.param("user_id"));
            if (user == null) {
                return Reply.fail(404, "用户不存在");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            UserState.Profile mine = state.userInfo.of(viewer.user_id);
            FriendState.Card card = state.friend.cards.get(user.user_id);
            LiveState.Room room = state.live.livingRoomOf(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("user_id", Integer.parseInt(user.user_id));
            data.addProperty("my_roles", viewer.user_roles);
            data.addProperty("user_roles", user.user_roles);
            data.addProperty("star_rating", card == null ? 0 : card.star_rating);
            data.addProperty("video_status", profile.video_status);
            data.addProperty("audio_status", profile.audio_status);
            data.addProperty("say_hello_text", user.user_roles == 3 ? "你好呀，来和我视频聊天吧" : "");
            data.addProperty("avatar", user.avatar);
            data.addProperty("nickname", user.nickname);
            data.addProperty("anchor_grade", String.valueOf(profile.anchor_grade));
            data.addProperty("user_grade", String.valueOf(user.user_grade));
            data.addProperty("rice_level", profile.rice_level);
            data.addProperty("per_sign", profile.per_sign);
            data.addProperty("follow_num", profile.follows.size());
            data.addProperty("fans_num", state.userInfo.fansOf(user.user_id));
            data.addProperty("online_status", DiscoverEndpoints.onlineStatus(state, user.user_id));
            data.addProperty("live_record_id", room == null ? "" : String.valueOf(room.record_id));
            data.addProperty("follow_status", mine.follows.contains(user.user_id) ? 1 : 2);
            data.addProperty("black_status", mine.blacklist.contains(user.user_id) ? 1 : 2);
            JsonArray album = new JsonArray();
            profile.album.forEach(photo -> album.add(photo.images));
            data.add("album_lists", album);
            data.addProperty("video_price", card == null ? "0" : String.valueOf(card.price));
            data.addProperty("audio_price", card == null ? "0" : String.valueOf(card.price / 2));
            data.addProperty("rice_video_price", card == null ? "0" : card.rice_price);
            data.addProperty("rice_audio_price", card == null ? "0" : card.rice_price);
            data.addProperty("price_gold_name", "金币/分钟");
            data.addProperty("gender", user.gender);
            data.addProperty("yunxin_accid", user.yunxin_accid);
            data.add("my_tags", names(UserState.TAGS, profile.my_tags));
            data.add("comment_tag_list", MineEndpoints.callComments(state.mine, user.user_id));
            data.addProperty("city", profile.city);
            data.addProperty("age", age(profile.birthday));
            data.addProperty("height", profile.height);
            data.addProperty("weight", profile.weight);
            data.addProperty("profession_tags", UserState.PROFESSIONS.getOrDefault(profile.profession_tag, ""));
            return Reply.ok(data);
        });
        server.onUser("/v1/home-page/dynamic", (request, viewer) -> {
            List<FriendState.Dynamic> dynamics = new ArrayList<>();
            state.friend.dynamics.values().stream().filter(d -> d.user_id.equals(request.param("user_id"))).forEach(dynamics::add);
            JsonArray list = new JsonArray();
            Endpoints.page(dynamics, request).forEach(d -> list.add(DiscoverEndpoints.dynamicJson(state, viewer, d)));
            return Reply.ok(list);
        });
        server.onUser("/v1/home-page/small-video", (request, viewer) -> {
            List<DiscoverState.Video> videos = new ArrayList<>();
            state.discover.videos.values().stream().filter(v -> v.user_id.equals(request.param("user_id"))).forEach(videos::add);
            JsonArray list = new JsonArray();
            Endpoints.page(videos, request).forEach(v -> list.add(DiscoverEndpoints.videoJson(state, viewer, v)));
            return Reply.ok(list);
        });
        // ImageInfo rows of a user's album.
        server.onUser("/v1/home-page/user-album", (request, caller) -> {
            JsonArray list = new JsonArray();
            for (UserState.Album photo : Endpoints.page(state.userInfo.of(String.valueOf(request.param("user_id"))).album, request)) {
                JsonObject item = new JsonObject();
                item.addProperty("album_id", photo.id);
                item.addProperty("source_url", photo.images);
                list.add(item);
            }
            return Reply.ok(list);
        });
        server.onUser("/v1/home-page/user-album-del", (request, user) -> {
            String id = request.param("album_id");
            if (!state.userInfo.of(user.user_id).album.removeIf(photo -> String.valueOf(photo.id).equals(id))) {
                return Reply.fail(400, "照片不存在");
            }
            return Reply.ok("删除成功", null);
        });
        // EditUserData: what the edit screen shows of the logged-in user.
        server.onUser("/v1/user/modify-info", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("user_id", Integer.parseInt(user.user_id));
            data.addProperty("avatar", user.avatar);
            data.addProperty("nickname", user.nickname);
            data.addProperty("gender", user.gender);
            data.addProperty("age", age(profile.birthday));
            data.addProperty("height", profile.height);
            data.addProperty("weight", profile.weight);
            data.addProperty("per_sign", profile.per_sign);
            data.addProperty("wechat", profile.wechat);
            data.addProperty("qq", profile.qq);
            data.addProperty("profession_tags", UserState.PROFESSIONS.getOrDefault(profile.profession_tag, ""));
            data.add("my_tags", names(UserState.TAGS, profile.my_tags));
            data.add("album", albumJson(profile));
            data.addProperty("modify_status", 1);
            data.addProperty("tips", "");
            return Reply.ok(data);
        });
        server.on("/v1/user/tags-list", request -> {
            JsonArray list = new JsonArray();
            ("1".equals(request.param("type")) ? UserState.PROFESSIONS : UserState.TAGS).forEach((id, title) -> {
                JsonObject tag = new JsonObject();
                tag.addProperty("id", Integer.parseInt(id));
                tag.addProperty("title", title);
                list.add(tag);
            });
            return Reply.ok(list);
        });
        server.on("/v1/user/album-init", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            return user == null ? Reply.fail(401, "登录已失效，请重新登录") : Reply.ok(albumJson(state.userInfo.of(user.user_id)));
        });
        // The album as edited: the kept photos (album_ids) and the new files (images[]), stored and
        // served at their URL.
        server.onUser("/v1/upload/album", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            List<String> kept = new ArrayList<>();
            List<String[]> files = new ArrayList<>();
            for (String[] part : parts(request)) {
                if (part[0].equals("album_ids")) {
                    kept.addAll(List.of(text(part).split(",")));
                } else if (part[1] != null) {
                    files.add(part);
                }
            }
            profile.album.removeIf(photo -> !kept.contains(String.valueOf(photo.id)));
            if (profile.album.isEmpty() && files.isEmpty()) {
                return Reply.fail(400, "上传数量不能为空");
            }
            for (String[] file : files) {
                UserState.Album photo = new UserState.Album();
                photo.id = ++state.userInfo.lastAlbumId;
                String path = "/upload/album/" + user.user_id + "/" + photo.id + "-" + file[1];
                photo.images = keep(state, request, path, file[2]);
                photo.images2 = photo.images;
                profile.album.add(photo);
            }
            return Reply.ok("上传成功", null);
        });
    }

    /** The wallet's records (coins bought, received and spent, the earnings of a scene), the call lists, the Mizu notice switches and the backpack. */
    private static void registerWallet(BackendServer server, State state) {
        // RiceInfo: the Mizu member's notice switches.
        server.onUser("/v1/init/index", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject rice = new JsonObject();
            rice.addProperty("online_notice", profile.online_notice);
            rice.addProperty("recharge_notice", profile.recharge_notice);
            rice.addProperty("gift_notice", profile.gift_notice);
            JsonObject data = new JsonObject();
            data.add("rice", rice);
            return Reply.ok(data);
        });
        // type 1 room entry, 2 gift, 3 recharge notices; status 1 shown, 2 hidden. Members only.
        server.onUser("/v1/user/set-rice-notice", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            String type = request.param("type");
            int status = (int) parseLong(request.param("status"));
            if (profile.rice_level == 0) {
                return Reply.fail(400, "开通米族会员后才可设置");
            }
            if (status != 1 && status != 2 || !List.of("1", "2", "3").contains(type)) {
                return Reply.fail(400, "参数错误");
            }
            if (type.equals("1")) {
                profile.online_notice = status;
            } else if (type.equals("2")) {
                profile.gift_notice = status;
            } else {
                profile.recharge_notice = status;
            }
            return Reply.ok("设置成功", null);
        });
        // The backpack: gifts received (AvchatGiftData), props, decorations of a type (BackpackBean).
        server.on("/v1/gift/bag-list", request -> bag(state, request, 0, item -> {
            JsonObject json = new JsonObject();
            json.addProperty("images", item.images);
            json.addProperty("name", item.name);
            json.addProperty("price_text", item.price_text);
            json.addProperty("gift_num", item.gift_num);
            return json;
        }, "user_bag_gift_lists"));
        server.on("/v1/gift/prop-list", request -> bag(state, request, 1, item -> GSON.toJsonTree(item).getAsJsonObject(), null));
        server.on("/v1/gift/other-list", request -> bag(state, request, (int) parseLong(request.param("type")),
                item -> GSON.toJsonTree(item).getAsJsonObject(), null));
        // Puts a decoration to use (or, used again, out of use); one of a type is in use at a time.
        server.onUser("/v1/gift/other-use", (request, user) -> {
            List<UserState.BagItem> bag = state.userInfo.of(user.user_id).bag;
            UserState.BagItem used = bag.stream().filter(i -> i.type >= 6 && String.valueOf(i.id).equals(request.param("id"))).findFirst().orElse(null);
            if (used == null) {
                return Reply.fail(400, "背包里没有这件物品");
            }
            int status = used.status == 1 ? 2 : 1;
            bag.stream().filter(i -> i.type == used.type).forEach(i -> i.status = 2);
            used.status = status;
            // The app reads no data here: an empty message, else it takes the message for the data.
            return Reply.ok("", null);
        });
        // The medals the user holds (RoomExtrasState), the worn one with status 1.
        server.onUser("/v1/gift/medal-lists", (request, user) -> {
            RoomExtrasState.UserExtras extras = state.roomExtras.of(user.user_id);
            JsonArray list = new JsonArray();
            for (RoomExtrasState.Medal medal : state.roomExtras.medals) {
                if (extras.medals.contains(medal.id)) {
                    JsonObject item = new JsonObject();
                    item.addProperty("id", medal.id);
                    item.addProperty("name", medal.name);
                    item.addProperty("images", medal.icon);
                    item.addProperty("remark", medal.remark);
                    item.addProperty("status", extras.wornMedal == medal.id ? 1 : 2);
                    list.add(item);
                }
            }
            return Reply.ok(list);
        });
        server.on("/v1/chat/list", request -> callList(state, request, false));
        server.on("/v1/chat/un-call-list", request -> callList(state, request, true));
        server.on("/v1/wallet/recharge-log", request -> walletLog(state, request, "recharge", "lists"));
        server.on("/v1/wallet/obtain-log", request -> walletLog(state, request, "obtain", "lists"));
        server.on("/v1/wallet/consume-log", request -> walletLog(state, request, "consume", "lists"));
        server.on("/v1/wallet/income-log", request -> walletLog(state, request, "income", "list"));
        // MiLiJSDetailBean: the unsettled earnings of the scene, by day.
        server.onUser("/v1/wallet/checkout-log", (request, user) -> {
            Map<String, Long> byDay = new java.util.TreeMap<>(java.util.Comparator.reverseOrder());
            for (UserState.WalletLog log : state.userInfo.of(user.user_id).wallet_log) {
                if (log.kind.equals("income") && log.scene.equals(request.param("scene"))) {
                    byDay.merge(log.time.substring(0, 10), parseLong(log.amount), Long::sum);
                }
            }
            JsonArray list = new JsonArray();
            byDay.forEach((day, credit) -> {
                JsonObject item = new JsonObject();
                item.addProperty("date", day);
                item.addProperty("credit", String.valueOf(credit));
                item.addProperty("pay", String.valueOf(credit / 2));
                item.addProperty("charge", "0");
                item.addProperty("status", 0);
                list.add(item);
            });
            JsonObject data = new JsonObject();
            data.addProperty("credit", byDay.values().stream().mapToLong(Long::longValue).sum());
            data.addProperty("clearing_way", "week");
            data.addProperty("percent", 50);
            data.addProperty("clearing_credit", "0");
            data.add("list", list);
            return Reply.ok(data);
        });
    }

    /**
     * The user's calls (CallListsItem rows, the other side's): /v1/chat/list those that were
     * answered, /v1/chat/un-call-list those the user missed as callee.
     */
    private static Reply callList(State state, BackendServer.Request request, boolean missed) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        List<CallState.Call> calls = new ArrayList<>();
        for (CallState.Call call : state.call.calls.values()) {
            boolean mine = user.user_id.equals(call.caller) || user.user_id.equals(call.callee);
            boolean answered = call.answered_at > 0;
            if (mine && (missed ? !answered && user.user_id.equals(call.callee) && !"calling".equals(call.status) : answered)) {
                calls.add(0, call);
            }
        }
        JsonArray list = new JsonArray();
        for (CallState.Call call : Endpoints.page(calls, request)) {
            State.User other = state.users.get(user.user_id.equals(call.caller) ? call.callee : call.caller);
            JsonObject item = new JsonObject();
            item.addProperty("user_id", Integer.parseInt(other.user_id));
            item.addProperty("avatar", other.avatar);
            item.addProperty("nickname", other.nickname);
            item.addProperty("rice_level", state.userInfo.of(other.user_id).rice_level);
            item.addProperty("type", call.type);
            item.addProperty("call_date", call.answered_at == 0 ? "" : new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date(call.answered_at)));
            item.addProperty("duration", call.minutes + "分钟");
            list.add(item);
        }
        return Reply.ok(list);
    }

    /** The user's backpack things of a type, as the bean of the list reads them (under key, else as a list). */
    private static Reply bag(State state, BackendServer.Request request, int type,
                             java.util.function.Function<UserState.BagItem, JsonObject> json, String key) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        JsonArray list = new JsonArray();
        state.userInfo.of(user.user_id).bag.stream().filter(i -> i.type == type).forEach(i -> list.add(json.apply(i)));
        if (key == null) {
            return Reply.ok(list);
        }
        JsonObject data = new JsonObject();
        data.add(key, list);
        return Reply.ok(data);
    }

    /**
     * One page of the wallet records of a kind (and of the scene and month, yyyy-MM, asked for),
     * under the key the bean reads.
     */
    private static Reply walletLog(State state, BackendServer.Request request, String kind, String key) {
        State.User user = Endpoints.loggedIn(state, request);
        if (user == null) {
            return Reply.fail(401, "登录已失效，请重新登录");
        }
        List<UserState.WalletLog> logs = new ArrayList<>();
        for (UserState.WalletLog log : state.userInfo.of(user.user_id).wallet_log) {
            if (log.kind.equals(kind) && (request.param("scene") == null || log.scene.equals(request.param("scene")))
                    && (request.param("date") == null || log.time.startsWith(request.param("date")))) {
                logs.add(log);
            }
        }
        JsonArray list = new JsonArray();
        for (UserState.WalletLog log : Endpoints.page(logs, request)) {
            JsonObject item = new JsonObject();
            item.addProperty("amount", log.amount);
            item.addProperty("content", log.content);
            item.addProperty("time", log.time);
            item.addProperty("gift_images", log.gift_images);
            item.addProperty("num", log.num);
            list.add(item);
        }
        JsonObject data = new JsonObject();
        data.addProperty("gold_name", "金币");
        data.add(key, list);
        return Reply.ok(data);
    }

    private static JsonArray albumJson(UserState.Profile profile) {
        JsonArray album = new JsonArray();
        for (UserState.Album photo : profile.album) {
            JsonObject item = new JsonObject();
            item.addProperty("id", photo.id);
            item.addProperty("images", photo.images);
            item.addProperty("images2", photo.images2);
            album.add(item);
        }
        return album;
    }

    private static JsonArray names(Map<String, String> tags, List<String> ids) {
        JsonArray names = new JsonArray();
        ids.stream().filter(tags::containsKey).forEach(id -> names.add(tags.get(id)));
        return names;
    }

    /** Whole years since the birthday (yyyy-MM-dd), 0 when none is set. */
    private static int age(String birthday) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthday), java.time.LocalDate.now()).getYears();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static final Pattern PART = Pattern.compile("name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?\r\n"
            + "(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--", Pattern.DOTALL);

    /** The parts of a multipart body: name, file name (null for a field) and content, byte for byte. */
    static List<String[]> parts(BackendServer.Request request) {
        List<String[]> parts = new ArrayList<>();
        String type = request.header("Content-Type");
        if (type == null || !type.startsWith("multipart/")) {
            return parts;
        }
        Matcher part = PART.matcher(new String(request.raw, StandardCharsets.ISO_8859_1));
        while (part.find()) {
            parts.add(new String[]{part.group(1), part.group(2), part.group(3)});
        }
        return parts;
    }

    /**
     * Keeps a file's content (bytes as ISO-8859-1) at this path (UserState.files), each byte a URL's path
     * may not hold percent-encoded, so that the path a client sends for it is the one kept: the URL that serves it.
     */
    static String keep(State state, BackendServer.Request request, String path, String content) {
        StringBuilder sent = new StringBuilder();
        for (char c : path.toCharArray()) {
            boolean allowed = c < 0x80 && (Character.isLetterOrDigit(c) || "-._~!$&'()*+,;=:@/%".indexOf(c) >= 0);
            sent.append(allowed ? String.valueOf(c) : String.format("%%%02X", (int) c));
        }
        state.userInfo.files.put(sent.toString(), content.getBytes(StandardCharsets.ISO_8859_1));
        return "http://" + request.header("Host") + sent;
    }

    /** A field part's content as text (UTF-8). */
    static String text(String[] part) {
        return new String(part[2].getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
    }

    /** The follow, fans, visitor and footprint lists, following, blocking, wallet and youth mode. */
    private static void registerLists(BackendServer server, State state) {
        server.on("/v1/user/follow-list", request -> userList(state, request, "follow"));
        server.on("/v1/user/fans-list", request -> userList(state, request, "fans"));
        server.on("/v1/user/visit-list", request -> userList(state, request, "visit"));
        server.on("/v1/user/foot-list", request -> userList(state, request, "foot"));
        // Follows one user (to_user_id) or several at once (to_user_id[] repeated).
        server.onUser("/v1/home-page/follow", (request, user) -> {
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
        server.onUser("/v1/home-page/cancel-follow", (request, user) -> {
            String id = request.param("to_user_id");
            if (!state.userInfo.of(user.user_id).follows.remove(id)) {
                return Reply.fail(400, "尚未关注");
            }
            return Reply.ok("已取消关注", null);
        });
        // behavior 1 blocks the user, 2 takes the block back.
        server.onUser("/v1/user/black", (request, user) -> {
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
                return Reply.ok("已拉黑", new JsonObject());
            }
            if ("2".equals(behavior)) {
                blacklist.remove(id);
                return Reply.ok("已移出黑名单", new JsonObject());
            }
            return Reply.fail(400, "参数错误");
        });
        server.onUser("/v1/user/black-list", (request, user) -> {
            JsonArray list = new JsonArray();
            for (String id : Endpoints.page(state.userInfo.of(user.user_id).blacklist, request)) {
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
        server.onUser("/v1/wallet/main", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            JsonObject data = new JsonObject();
            data.add("balance", gold(profile.balance));
            // The calls' and chats' part of the income is what its records of scene 2 add up to; the rest came from live rooms.
            long chat = profile.wallet_log.stream().filter(l -> l.kind.equals("income") && l.scene.equals("2")).mapToLong(l -> parseLong(l.amount)).sum();
            data.add("credit_live", gold((long) Double.parseDouble(profile.income) - chat));
            data.add("credit_chat", gold(chat));
            return Reply.ok(data);
        });
        server.onUser("/v1/youngsters/password", (request, user) -> {
            if (state.userInfo.of(user.user_id).young_password.isEmpty()) {
                // No password yet: the youth-mode screen then asks for a new one.
                return Reply.fail(404, "尚未设置青少年模式密码");
            }
            JsonObject data = new JsonObject();
            data.addProperty("password", state.userInfo.of(user.user_id).young_password);
            return Reply.ok(data);
        });
        server.onUser("/v1/youngsters/set-password", (request, user) -> {
            String password = request.param("password");
            if (password == null || !password.matches("\\d{4}")) {
                return Reply.fail(400, "请输入4位数字密码");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            profile.young_password = password;
            profile.young_status = 1;
            return Reply.ok("青少年模式已开启", null);
        });
        server.onUser("/v1/youngsters/set-status", (request, user) -> {
            UserState.Profile profile = state.userInfo.of(user.user_id);
            profile.young_status = "1".equals(request.param("status")) ? 1 : 0;
            return Reply.ok(profile.young_status == 1 ? "青少年模式已开启" : "青少年模式已关闭", null);
        });
        server.onUser("/v1/youngsters/change-password", (request, user) -> {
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
        // Users the account has blocked leave its lists.
        ids = new ArrayList<>(ids);
        ids.removeAll(profile.blacklist);
        // The follow-list search (makefriend's SearchActivity, type 1) sends a nickname and reads
        // search_lists: the followed users whose nickname holds it.
        String nickname = request.param("nickname");
        if (nickname != null) {
            ids.removeIf(id -> !state.users.containsKey(id) || !state.users.get(id).nickname.contains(nickname.trim()));
        }
        JsonArray list = new JsonArray();
        for (String id : Endpoints.page(ids, request)) {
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
        if (nickname != null) {
            JsonArray found = new JsonArray();
            for (JsonElement item : list) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                String id = row.get("user_id").getAsString();
                LiveState.Room room = state.live.livingRoomOf(id);
                row.addProperty("per_sign", state.userInfo.of(id).per_sign);
                row.addProperty("profession_tags", UserState.PROFESSIONS.getOrDefault(state.userInfo.of(id).profession_tag, ""));
                row.addProperty("online_status", DiscoverEndpoints.onlineStatus(state, id));
                row.addProperty("live_record_id", room == null ? 0 : room.record_id);
                found.add(row);
            }
            data.add("search_lists", found);
        }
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
