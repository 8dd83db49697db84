/*
 * The main screen's endpoints of the backend stand-in (see BackendServer, ApiHelper in the app):
 * the bottom-tab and feature settings, the startup popups' data (goddesses to greet, recommended
 * videos), the greeting and the location report. The user is the one whose login handed out the
 * request's Authorization.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

final class MainEndpoints {

    private MainEndpoints() {
    }

    static void register(BackendServer server, State state) {
        MainState main = state.main;
        main.load(state.seed);
        // The plain web pages the settings point at (the turntable's), served as stored.
        main.settings.getAsJsonObject("pages").entrySet().forEach(page ->
                state.userInfo.files.put(page.getKey(), page.getValue().getAsString().getBytes(StandardCharsets.UTF_8)));
        // MainIndexBottomTabSettingBean: which bottom tabs show, the default tab and sub tabs, the
        // chat room, and the sign tip (1 until the user signed in today).
        server.onUser("/v1/init/index-setting", (request, user) -> {
            JsonObject data = new JsonObject();
            for (String key : new String[]{"bottom_tab", "default_tab", "default_sub_tab", "index_default_tab",
                    "index_top_tab", "group_top_tab", "private_top_tab", "live_top_tab", "yunxin_chatroom_id",
                    "index_top_tab_append", "live_top_tab_append", "fansclub_config", "user_daily_recharge",
                    "user_level_prop", "box", "turntable_status", "turntable_url", "recharge_package_lucky", "contact",
                    "filter", "pick"}) {
                if (main.settings.has(key)) {
                    data.add(key, main.settings.get(key).deepCopy());
                }
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            JsonObject sign = main.settings.getAsJsonObject("sign").deepCopy();
            sign.addProperty("tip", today.equals(main.signedDays.get(user.user_id)) ? 0 : 1);
            data.add("sign", sign);
            data.addProperty("detection_onoff", 0);
            MessageEndpoints.addIndexSettings(state, user, data);
            return Reply.ok(data);
        });
        // HelloGoddessRespBean: for a man, the women he has not greeted yet, free or busy.
        server.onUser("/v1/home/hello-goddess", (request, user) -> {
            JsonArray list = new JsonArray();
            if (user.gender == 1) {
                for (State.User other : state.users.values()) {
                    if (other.gender != 2 || other.user_id.equals(user.user_id)
                            || main.greetedBy(user.user_id).contains(other.user_id)) {
                        continue;
                    }
                    JsonObject goddess = new JsonObject();
                    goddess.addProperty("id", other.user_id);
                    goddess.addProperty("nickname", other.nickname);
                    goddess.addProperty("online_status", main.busy.contains(other.user_id) ? 3 : 1);
                    goddess.addProperty("avator", other.avatar);
                    list.add(goddess);
                }
            }
            JsonObject data = new JsonObject();
            data.add("hello_goddess", list);
            return Reply.ok(data);
        });
        // The one-tap greeting: ids holds the greeted users, comma-joined.
        server.onUser("/v1/home/say-hello", (request, user) -> {
            String ids = request.param("ids");
            List<String> greeted = new ArrayList<>();
            if (ids != null) {
                for (String id : ids.split(",")) {
                    String trimmed = id.trim();
                    if (!state.users.containsKey(trimmed) || trimmed.equals(user.user_id)) {
                        return Reply.fail(400, "打招呼的对象不存在");
                    }
                    greeted.add(trimmed);
                }
            }
            if (greeted.isEmpty()) {
                return Reply.fail(400, "请选择打招呼的对象");
            }
            main.greetedBy(user.user_id).addAll(greeted);
            return Reply.ok("已向" + greeted.size() + "位女神打招呼", null);
        });
        // WonderfulRecommendBean list: the videos not yet recommended to the user; each is
        // recommended once.
        server.onUser("/v1/home/wonderful-recommend", (request, user) -> {
            JsonArray list = new JsonArray();
            for (JsonObject video : main.videos) {
                int movieId = video.get("movie_id").getAsInt();
                if (main.recommendedTo(user.user_id).add(movieId)) {
                    list.add(video.deepCopy());
                }
            }
            return Reply.ok(list);
        });
        // The user's location, "lat,lng".
        server.onUser("/v1/user/location", (request, user) -> {
            String location = request.param("location");
            String[] parts = location == null ? new String[0] : location.split(",");
            try {
                double lat = Double.parseDouble(parts[0]);
                double lng = Double.parseDouble(parts[1]);
                if (parts.length != 2 || Math.abs(lat) > 90 || Math.abs(lng) > 180) {
                    return Reply.fail(400, "定位信息无效");
                }
            } catch (RuntimeException e) {
                return Reply.fail(400, "定位信息无效");
            }
            main.locations.put(user.user_id, location);
            return Reply.ok(null);
        });
    }
}
