/*
 * The endpoints of the backend stand-in (see BackendServer) for what a live room offers beside
 * the show, computed from RoomExtrasState, the rooms of LiveState and the balance of UserState:
 * fans clubs and guards (/v1/fans/*), watch-time and recharge tasks (/v1/task/*), the lucky wheel
 * (/v1/turntable/*), the treasure boxes (/v1/lottery-activity/*), the prop exchange, the room
 * banners, the anchors recommended on leaving and the medals (/v1/medal/*).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import server.BackendServer.Reply;
import server.BackendServer.Request;
import server.RoomExtrasState.Member;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

final class RoomExtrasEndpoints {

    private static final Random RANDOM = new Random();
    private static final Reply NOT_LOGGED_IN = Reply.fail(401, "登录已失效，请重新登录");
    /** The code of a balance too short for the purchase. */
    static final int BALANCE_SHORT = 402;

    private RoomExtrasEndpoints() {
    }

    static void register(BackendServer server, State state) {
        RoomExtrasState extras = state.roomExtras;
        extras.load(state.seed);
        registerFans(server, state, extras);
        registerTasks(server, state, extras);
        registerGames(server, state, extras);
        registerMedals(server, state, extras);
        // The room's banners; rank banners (jump types 9 to 11) carry the anchor's club rank.
        server.on("/v1/live/banner-lists", request -> {
            String anchorId = String.valueOf(request.param("uid"));
            JsonArray out = new JsonArray();
            for (JsonObject seeded : extras.banners) {
                JsonObject banner = seeded.deepCopy();
                int jumpType = banner.get("jump_type").getAsInt();
                if (jumpType >= 9 && jumpType <= 11) {
                    banner.add("rank_lists", clubRank(extras, anchorId));
                }
                out.add(banner);
            }
            return Reply.ok(out);
        });
        // Other anchors live now, most watched first, for a viewer leaving a room.
        server.on("/v1/follow/leave-live-recommend", request -> {
            String anchorId = String.valueOf(request.param("anchor_id"));
            List<LiveState.Room> rooms = new ArrayList<>();
            for (LiveState.Room room : state.live.rooms.values()) {
                if (room.living && !room.user_id.equals(anchorId)) {
                    rooms.add(room);
                }
            }
            rooms.sort((a, b) -> b.online_num - a.online_num);
            JsonArray out = new JsonArray();
            for (LiveState.Room room : rooms.subList(0, Math.min(6, rooms.size()))) {
                State.User anchor = state.users.get(room.user_id);
                JsonObject json = new JsonObject();
                json.addProperty("user_id", room.user_id);
                json.addProperty("record_id", String.valueOf(room.record_id));
                json.addProperty("nickname", anchor == null ? "" : anchor.nickname);
                json.addProperty("cover_url", room.live_cover);
                json.addProperty("online_status", 4);
                json.addProperty("online_num", room.online_num);
                out.add(json);
            }
            return Reply.ok(out);
        });
    }

    private static void registerFans(BackendServer server, State state, RoomExtrasState extras) {
        // FansMainPageRespBean: the anchor's club, its rank and the user's level in it.
        server.on("/v1/fans/info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            State.User anchor = state.users.get(String.valueOf(request.param("anchor_id")));
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            if (anchor == null) {
                return Reply.fail(404, "主播不存在");
            }
            RoomExtrasState.FansClub club = extras.clubOf(anchor.user_id, anchor.nickname);
            Member member = club.members.get(user.user_id);
            JsonObject data = new JsonObject();
            data.addProperty("anchor_id", anchor.user_id);
            data.addProperty("avatar", anchor.avatar);
            data.addProperty("avatar_frame", "");
            data.addProperty("club_name", club.club_name);
            data.addProperty("h5_url", extras.ruleUrl);
            data.addProperty("short_name", club.short_name);
            data.addProperty("familiarity", RoomExtrasState.familiarity(club));
            data.addProperty("fans_count", club.members.size());
            data.addProperty("club_rank", extras.ranking().indexOf(Map.entry(anchor.user_id, club)) + 1);
            data.addProperty("user_guardian", member == null ? 0 : member.level);
            return Reply.ok(data);
        });
        // The clubs of one type (1 fans club, 2 guard levels) with their prices and rights.
        server.on("/v1/fans/join-info", request -> {
            JsonArray out = new JsonArray();
            for (RoomExtrasState.Club club : extras.clubs) {
                if (String.valueOf(club.level == 1 ? 1 : 2).equals(request.param("type"))) {
                    out.add(GSON.toJsonTree(club));
                }
            }
            return Reply.ok(out);
        });
        // Joins a club (or a guard level) at one of its prices, paid from the balance.
        server.on("/v1/fans/join-club", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            State.User anchor = state.users.get(String.valueOf(request.param("anchor_id")));
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.Club club = null;
            RoomExtrasState.Price price = null;
            for (RoomExtrasState.Club c : extras.clubs) {
                for (RoomExtrasState.Price p : c.price_list) {
                    if (String.valueOf(c.id).equals(request.param("id")) && String.valueOf(p.id).equals(request.param("price_id"))) {
                        club = c;
                        price = p;
                    }
                }
            }
            if (anchor == null || club == null) {
                return Reply.fail(404, "粉丝团不存在");
            }
            UserState.Profile profile = state.userInfo.of(user.user_id);
            if (profile.balance < price.price) {
                return Reply.fail(BALANCE_SHORT, "余额不足");
            }
            profile.spend(price.price, "加入粉丝团 " + club.name);
            Member member = extras.clubOf(anchor.user_id, anchor.nickname).members.computeIfAbsent(user.user_id, id -> new Member());
            member.user_id = user.user_id;
            member.level = Math.max(member.level, club.level);
            member.days += price.duration;
            member.familiarity += price.price;
            return Reply.ok("", null);
        });
        server.on("/v1/fans/quit-club", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.FansClub club = extras.fansClubs.get(String.valueOf(request.param("anchor_id")));
            if (club == null || club.members.remove(user.user_id) == null) {
                return Reply.fail(400, "你还没有加入粉丝团");
            }
            return Reply.ok("", null);
        });
        // GetFansRankListRespBean: the anchor's club and the ranking of all clubs with members.
        server.on("/v1/fans/rank-info", request -> {
            State.User anchor = state.users.get(String.valueOf(request.param("anchor_id")));
            if (anchor == null) {
                return Reply.fail(404, "主播不存在");
            }
            RoomExtrasState.FansClub own = extras.clubOf(anchor.user_id, anchor.nickname);
            List<Map.Entry<String, RoomExtrasState.FansClub>> ranking = extras.ranking();
            JsonArray list = new JsonArray();
            for (int i = 0; i < ranking.size(); i++) {
                list.add(rankJson(state, ranking.get(i).getKey(), ranking.get(i).getValue(), i + 1));
            }
            JsonObject data = new JsonObject();
            data.add("self", rankJson(state, anchor.user_id, own, ranking.indexOf(Map.entry(anchor.user_id, own)) + 1));
            data.add("list", list);
            return Reply.ok(data);
        });
        // The club's members, most familiar first, 20 a page; week_top is the first of them.
        server.on("/v1/fans/member-info", request -> {
            State.User anchor = state.users.get(String.valueOf(request.param("anchor_id")));
            if (anchor == null) {
                return Reply.fail(404, "主播不存在");
            }
            List<Member> members = new ArrayList<>(extras.clubOf(anchor.user_id, anchor.nickname).members.values());
            members.sort((a, b) -> b.familiarity - a.familiarity);
            int page = Math.max(1, parse(request.param("page")));
            JsonArray list = new JsonArray();
            for (int i = (page - 1) * 20; i < Math.min(members.size(), page * 20); i++) {
                list.add(memberJson(state, extras, anchor.user_id, members.get(i)));
            }
            JsonObject data = new JsonObject();
            data.add("week_top", members.isEmpty() ? null : memberJson(state, extras, anchor.user_id, members.get(0)));
            data.add("fans_list", list);
            return Reply.ok(data);
        });
    }

    private static void registerTasks(BackendServer server, State state, RoomExtrasState extras) {
        server.on("/v1/task/info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            return user == null ? NOT_LOGGED_IN : Reply.ok(taskInfo(extras, user.user_id));
        });
        // Claims a task's reward once, when the task is reached; the coins go onto the balance.
        server.on("/v1/task/reward", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.Task task = null;
            for (RoomExtrasState.Task t : extras.tasks) {
                task = String.valueOf(t.task_id).equals(request.param("task_id")) ? t : task;
            }
            if (task == null) {
                return Reply.fail(404, "任务不存在");
            }
            int status = taskStatus(extras, user.user_id, task);
            if (status == 3) {
                return Reply.fail(400, "奖励已领取");
            }
            if (status != 1) {
                return Reply.fail(400, "任务未完成");
            }
            extras.of(user.user_id).claimedTasks.add(task.task_id);
            state.userInfo.of(user.user_id).obtain(task.coins, "任务奖励 " + task.title);
            return Reply.ok(taskInfo(extras, user.user_id));
        });
        // The watch-time tasks not yet claimed, as the room's task icon shows the first of them.
        server.on("/v1/task/live", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            JsonArray out = new JsonArray();
            for (RoomExtrasState.Task task : extras.tasks) {
                int status = taskStatus(extras, user.user_id, task);
                if ("live".equals(task.kind) && status != 3) {
                    JsonObject json = new JsonObject();
                    json.addProperty("task_id", task.task_id);
                    json.addProperty("condition_num", secondsLeft(extras, user.user_id, task));
                    json.addProperty("record_status", status);
                    json.addProperty("btn_type", 2);
                    out.add(json);
                }
            }
            return Reply.ok(out);
        });
        // The room reports a watch-time task's timer ran out; refused while time is left.
        server.on("/v1/task/received", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            for (RoomExtrasState.Task task : extras.tasks) {
                if (String.valueOf(task.task_id).equals(request.param("task_id")) && secondsLeft(extras, user.user_id, task) == 0) {
                    extras.of(user.user_id).reachedTasks.add(task.task_id);
                    return Reply.ok("", null);
                }
            }
            return Reply.fail(400, "任务未完成");
        });
        server.on("/v1/task/recharge-info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            return user == null ? NOT_LOGGED_IN : Reply.ok(rechargeInfo(extras, user.user_id));
        });
        // Claims a recharge task once, when today's recharges reach its amount.
        server.on("/v1/task/recharge-reward", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.UserExtras mine = extras.of(user.user_id);
            for (RoomExtrasState.RechargeTask task : extras.rechargeTasks) {
                if (task.id.equals(request.param("a_id"))) {
                    if (mine.claimedRecharge.contains(task.id)) {
                        return Reply.fail(400, "奖励已领取");
                    }
                    if (mine.rechargedToday < task.money) {
                        return Reply.fail(400, "充值金额未达到");
                    }
                    mine.claimedRecharge.add(task.id);
                    state.userInfo.of(user.user_id).obtain(task.coins, "充值任务奖励 " + task.name);
                    return Reply.ok(rechargeInfo(extras, user.user_id));
                }
            }
            return Reply.fail(404, "任务不存在");
        });
    }

    private static void registerGames(BackendServer server, State state, RoomExtrasState extras) {
        // GameGiftsResp: the wheel's prizes, the balance, free draws and the two draw buttons.
        server.on("/v1/turntable/list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject data = new JsonObject();
            data.add("list", prizesJson(extras.wheel));
            data.addProperty("balance", state.userInfo.of(user.user_id).balance);
            data.addProperty("free_num", extras.of(user.user_id).freeDraws);
            data.add("draw1", drawJson(1, extras.wheelPrice));
            data.add("draw10", drawJson(10, extras.wheelPrice * 10));
            data.add("last_prize_record", GSON.toJsonTree(extras.winners));
            return Reply.ok(data);
        });
        // Draws num prizes at random from the wheel: free draws first, the rest from the balance.
        server.on("/v1/turntable/draw", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            int num = Math.max(1, parse(request.param("num")));
            RoomExtrasState.UserExtras mine = extras.of(user.user_id);
            int free = Math.min(num, mine.freeDraws);
            if (!pay(state, user, (num - free) * extras.wheelPrice, "转盘抽奖 x" + (num - free))) {
                return Reply.fail(BALANCE_SHORT, "余额不足，请充值");
            }
            mine.freeDraws -= free;
            JsonObject data = draw(extras, user, extras.wheel, num);
            data.addProperty("free_num", mine.freeDraws);
            data.addProperty("balance", state.userInfo.of(user.user_id).balance);
            return Reply.ok(data);
        });
        // GameTreasureLotteryBean: the four boxes and their prices, the open counts, the balance.
        server.on("/v1/lottery-activity/list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            JsonObject config = new JsonObject();
            config.addProperty("status", 1);
            config.addProperty("remark", "每次开启宝箱按宝箱价格扣除米币，随机获得宝箱内的礼物或碎片。");
            config.addProperty("exchange_status", extras.props.isEmpty() ? 0 : 1);
            JsonArray list = new JsonArray();
            for (RoomExtrasState.Box box : extras.boxes) {
                JsonObject json = new JsonObject();
                json.addProperty("id", box.id);
                json.addProperty("coin", box.coin);
                list.add(json);
            }
            JsonArray counts = new JsonArray();
            counts.add("1");
            counts.add("10");
            counts.add("50");
            JsonObject data = new JsonObject();
            data.add("config", config);
            data.add("list", list);
            data.add("count_list", counts);
            data.addProperty("balance", state.userInfo.of(user.user_id).balance);
            data.add("last_prize_record", GSON.toJsonTree(extras.winners));
            return Reply.ok(data);
        });
        // Opens a box num times, paid from the balance; each open gives one of its prizes.
        server.on("/v1/lottery-activity/draw", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.Box box = null;
            for (RoomExtrasState.Box b : extras.boxes) {
                box = String.valueOf(b.id).equals(request.param("aid")) ? b : box;
            }
            if (box == null) {
                return Reply.fail(404, "宝箱不存在");
            }
            int num = Math.max(1, parse(request.param("num")));
            if (!pay(state, user, num * box.coin, "开宝箱 x" + num)) {
                return Reply.fail(BALANCE_SHORT, "余额不足，请充值");
            }
            JsonObject data = draw(extras, user, box.prizes, num);
            data.remove("prize_record_list");
            data.addProperty("balance", state.userInfo.of(user.user_id).balance);
            return Reply.ok(data);
        });
        server.on("/v1/prop-exchange/list", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            return user == null ? NOT_LOGGED_IN : Reply.ok(propsJson(extras, user.user_id));
        });
        // Buys a prop with fragments; a prop with a max_num can be had that many times.
        server.on("/v1/prop-exchange/exchange", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.UserExtras mine = extras.of(user.user_id);
            for (RoomExtrasState.Prop prop : extras.props) {
                if (String.valueOf(prop.id).equals(request.param("exchange_id"))) {
                    if (mine.fragments < prop.num) {
                        return Reply.fail(400, "碎片不足");
                    }
                    if (prop.max_num > 0 && mine.props.stream().filter(id -> id == prop.id).count() >= prop.max_num) {
                        return Reply.fail(400, "已达兑换上限");
                    }
                    mine.fragments -= prop.num;
                    mine.props.add(prop.id);
                    return Reply.ok(propsJson(extras, user.user_id));
                }
            }
            return Reply.fail(404, "道具不存在");
        });
    }

    private static void registerMedals(BackendServer server, State state, RoomExtrasState extras) {
        // The medals a user holds (an anchor's medals in the room's medal dialog).
        server.on("/v1/medal/check-lists", request -> {
            JsonArray out = new JsonArray();
            String uid = String.valueOf(request.param("uid"));
            for (RoomExtrasState.Medal medal : extras.medals) {
                if (extras.of(uid).medals.contains(medal.id)) {
                    out.add(medalJson(extras, uid, medal));
                }
            }
            return Reply.ok(out);
        });
        // One series of medals, held or not by the user.
        server.on("/v1/medal/series-lists", request -> {
            JsonArray out = new JsonArray();
            String uid = String.valueOf(request.param("uid"));
            for (RoomExtrasState.Medal medal : extras.medals) {
                if (String.valueOf(medal.sub_type).equals(request.param("sub_type"))) {
                    out.add(medalJson(extras, uid, medal));
                }
            }
            return Reply.ok(out);
        });
        // The achievement wall of the logged-in user: the medals by tab.
        server.on("/v1/medal/info", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            Map<String, JsonArray> tabs = new LinkedHashMap<>();
            for (RoomExtrasState.Medal medal : extras.medals) {
                tabs.computeIfAbsent(medal.tab, t -> new JsonArray()).add(medalJson(extras, user.user_id, medal));
            }
            JsonArray out = new JsonArray();
            tabs.forEach((name, medals) -> {
                JsonObject tab = new JsonObject();
                tab.addProperty("name", name);
                tab.add("list", medals);
                out.add(tab);
            });
            return Reply.ok(out);
        });
        // Wears a medal the user holds in place of the one worn before.
        server.on("/v1/medal/use-medal", request -> {
            State.User user = Endpoints.loggedIn(state, request);
            if (user == null) {
                return NOT_LOGGED_IN;
            }
            RoomExtrasState.UserExtras mine = extras.of(user.user_id);
            int id = parse(request.param("id"));
            if (!mine.medals.contains(id)) {
                return Reply.fail(400, "你还没有获得这枚勋章");
            }
            mine.wornMedal = id;
            return Reply.ok("", null);
        });
    }

    private static final com.google.gson.Gson GSON = new com.google.gson.Gson();

    private static int parse(String value) {
        try {
            return Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Takes the coins from the user's balance for what was bought; false, taking nothing, when it is short. */
    private static boolean pay(State state, State.User user, int coins, String content) {
        UserState.Profile profile = state.userInfo.of(user.user_id);
        if (profile.balance < coins) {
            return false;
        }
        profile.spend(coins, content);
        return true;
    }

    /** num prizes at random: the record in order drawn and the prizes won, counted together. */
    private static JsonObject draw(RoomExtrasState extras, State.User user, List<RoomExtrasState.Prize> prizes, int num) {
        JsonArray record = new JsonArray();
        Map<Integer, JsonObject> won = new LinkedHashMap<>();
        for (int i = 0; i < num; i++) {
            RoomExtrasState.Prize prize = prizes.get(RANDOM.nextInt(prizes.size()));
            record.add(prizeJson(prize, 1));
            JsonObject sum = won.computeIfAbsent(prize.id, id -> prizeJson(prize, 0));
            sum.addProperty("num", sum.get("num").getAsInt() + 1);
            extras.of(user.user_id).fragments += prize.fragments;
            JsonObject winner = new JsonObject();
            winner.addProperty("image", user.avatar);
            winner.addProperty("text", user.nickname + " 获得 " + prize.title);
            extras.winners.add(0, winner);
        }
        extras.winners.subList(Math.min(10, extras.winners.size()), extras.winners.size()).clear();
        JsonObject data = new JsonObject();
        data.add("prize_record_list", record);
        data.add("prize_list", GSON.toJsonTree(new ArrayList<>(won.values())));
        return data;
    }

    private static JsonObject prizeJson(RoomExtrasState.Prize prize, int num) {
        JsonObject json = new JsonObject();
        json.addProperty("id", prize.id);
        json.addProperty("title", prize.title);
        json.addProperty("image", prize.image);
        json.addProperty("num", num);
        return json;
    }

    private static JsonArray prizesJson(List<RoomExtrasState.Prize> prizes) {
        JsonArray out = new JsonArray();
        prizes.forEach(p -> out.add(prizeJson(p, 1)));
        return out;
    }

    private static JsonObject drawJson(int num, int price) {
        JsonObject json = new JsonObject();
        json.addProperty("draw_num", num);
        json.addProperty("price_text", price + "米币");
        return json;
    }

    private static JsonObject propsJson(RoomExtrasState extras, String userId) {
        JsonObject data = new JsonObject();
        data.addProperty("prop_num", extras.of(userId).fragments);
        data.add("list", GSON.toJsonTree(extras.props));
        return data;
    }

    /** 1 reached, 2 not yet, 3 claimed. */
    private static int taskStatus(RoomExtrasState extras, String userId, RoomExtrasState.Task task) {
        RoomExtrasState.UserExtras mine = extras.of(userId);
        if (mine.claimedTasks.contains(task.task_id)) {
            return 3;
        }
        boolean reached = mine.reachedTasks.contains(task.task_id) || ("live".equals(task.kind) && secondsLeft(extras, userId, task) == 0);
        return reached ? 1 : 2;
    }

    /** Watch seconds a live task still needs, counted from the user's first task listing. */
    private static int secondsLeft(RoomExtrasState extras, String userId, RoomExtrasState.Task task) {
        RoomExtrasState.UserExtras mine = extras.of(userId);
        if (mine.watchStart == 0) {
            mine.watchStart = System.currentTimeMillis();
        }
        long watched = (System.currentTimeMillis() - mine.watchStart) / 1000;
        return (int) Math.max(0, task.seconds - watched);
    }

    /** TaskInfoRespBean: the tasks by kind, each with its state and button. */
    private static JsonObject taskInfo(RoomExtrasState extras, String userId) {
        JsonObject data = new JsonObject();
        for (String kind : new String[]{"live", "daily", "newcomer"}) {
            JsonArray list = new JsonArray();
            for (RoomExtrasState.Task task : extras.tasks) {
                if (!kind.equals(task.kind)) {
                    continue;
                }
                int status = taskStatus(extras, userId, task);
                boolean live = "live".equals(kind);
                JsonObject json = new JsonObject();
                json.addProperty("task_id", task.task_id);
                json.addProperty("title", task.title);
                json.addProperty("icon_url", task.icon_url);
                json.addProperty("complete_text", (status == 2 ? 0 : 1) + "/1");
                json.addProperty("btn_type", live ? 2 : 1);
                json.addProperty("record_status", status);
                json.addProperty("btn_title", status == 1 ? "领取" : status == 3 ? "已领取" : live ? "未完成" : "去完成");
                json.addProperty("condition_num", live ? secondsLeft(extras, userId, task) : 0);
                json.addProperty("jump_page", task.jump_page);
                json.add("reward_list", GSON.toJsonTree(task.reward_list));
                list.add(json);
            }
            data.add(kind, list);
        }
        return data;
    }

    /** RechargeInfoRespBean: the recharge tasks (1 to claim, 2 not reached, 3 claimed). */
    private static JsonObject rechargeInfo(RoomExtrasState extras, String userId) {
        RoomExtrasState.UserExtras mine = extras.of(userId);
        JsonArray list = new JsonArray();
        for (RoomExtrasState.RechargeTask task : extras.rechargeTasks) {
            JsonObject json = new JsonObject();
            json.addProperty("id", task.id);
            json.addProperty("name", task.name);
            json.addProperty("money", String.valueOf(task.money));
            json.addProperty("get_status", mine.claimedRecharge.contains(task.id) ? 3 : mine.rechargedToday >= task.money ? 1 : 2);
            json.add("reward_list", GSON.toJsonTree(task.reward_list));
            list.add(json);
        }
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("user_money", String.valueOf(mine.rechargedToday));
        return data;
    }

    /** One entry of the club ranking (FansRankInfoBean). */
    private static JsonObject rankJson(State state, String anchorId, RoomExtrasState.FansClub club, int rank) {
        State.User anchor = state.users.get(anchorId);
        JsonObject json = new JsonObject();
        json.addProperty("avatar", anchor == null ? "" : anchor.avatar);
        json.addProperty("short_name", club.short_name);
        json.addProperty("club_name", club.club_name);
        json.addProperty("rank_no", rank);
        json.addProperty("fans_count", club.members.size());
        json.addProperty("familiarity", RoomExtrasState.familiarity(club));
        return json;
    }

    /** The anchor's place in the club ranking, as rank banners show it. */
    private static JsonArray clubRank(RoomExtrasState extras, String anchorId) {
        List<Map.Entry<String, RoomExtrasState.FansClub>> ranking = extras.ranking();
        int index = -1;
        for (int i = 0; i < ranking.size(); i++) {
            index = ranking.get(i).getKey().equals(anchorId) ? i : index;
        }
        int credit = index < 0 ? 0 : RoomExtrasState.familiarity(ranking.get(index).getValue());
        JsonObject rank = new JsonObject();
        rank.addProperty("no", index + 1);
        rank.addProperty("rank_name", "粉丝团排行");
        rank.addProperty("current_credit", credit);
        rank.addProperty("next_credit", index > 0 ? RoomExtrasState.familiarity(ranking.get(index - 1).getValue()) : credit);
        JsonArray out = new JsonArray();
        out.add(rank);
        return out;
    }

    /** A club member as FansMemberInfoBean / FansInfo read it; guards carry their level's icon. */
    private static JsonObject memberJson(State state, RoomExtrasState extras, String anchorId, Member member) {
        State.User user = state.users.get(member.user_id);
        String icon = "";
        for (RoomExtrasState.Club club : extras.clubs) {
            icon = club.level == member.level && member.level > 1 ? club.icon_url : icon;
        }
        JsonObject json = new JsonObject();
        json.addProperty("user_id", parse(member.user_id));
        json.addProperty("nickname", user == null ? "" : user.nickname);
        json.addProperty("avatar", user == null ? "" : user.avatar);
        json.addProperty("yunxin_accid", user == null ? "" : user.yunxin_accid);
        json.addProperty("user_grade", user == null ? 0 : user.user_grade);
        json.addProperty("icon", icon);
        json.addProperty("short_name", extras.fansClubs.get(anchorId).short_name);
        json.addProperty("days", member.days);
        json.addProperty("familiarity", member.familiarity);
        json.addProperty("follow", state.userInfo.of(anchorId).follows.contains(member.user_id) ? 1 : 0);
        // The fans list's FansInfo reads the same row as uid and is_follow.
        json.addProperty("uid", parse(member.user_id));
        json.add("is_follow", json.get("follow"));
        return json;
    }

    /** MedalBean: is_get 1 when the user holds it (its progress then complete), status 1 while the user wears it. */
    static JsonObject medalJson(RoomExtrasState extras, String userId, RoomExtrasState.Medal medal) {
        JsonObject json = GSON.toJsonTree(medal).getAsJsonObject();
        json.remove("tab");
        json.remove("earned_by");
        boolean held = extras.of(userId).medals.contains(medal.id);
        if (held) {
            String goal = medal.complete_text.substring(medal.complete_text.indexOf('/') + 1);
            json.addProperty("complete_text", goal + "/" + goal);
        }
        json.addProperty("is_get", held ? 1 : 0);
        json.addProperty("status", extras.of(userId).wornMedal == medal.id ? 1 : 0);
        return json;
    }
}
