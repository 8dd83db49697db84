/*
 * State of the backend stand-in (see BackendServer, RoomExtrasEndpoints) for what a live room
 * offers beside the show: the anchors' fans clubs and guards with their prices, watch-time and
 * recharge tasks with what each user claimed, the prize lists of the lucky wheel and the treasure
 * boxes, the prop exchange, the room banners and the medals each user holds and wears. Seeded from
 * the "room_extras" key of stubs/server/seed.json. Coins come from and go to the balance of
 * UserState.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class RoomExtrasState {

    /** A club one can buy into: the fans club (type 1) or a guard level (type 2). */
    public static final class Club {
        public int id;
        public String name;
        public String icon_url = "";
        public int recommend;
        public String remark = "";
        /** The member level it gives: 1 fans, 2 and up the guard levels. */
        public int level;
        public List<Price> price_list = new ArrayList<>();
        public List<Right> right_list = new ArrayList<>();
    }

    public static final class Price {
        public int id;
        public String name;
        public int price;
        /** Days of membership it buys. */
        public int duration;
    }

    public static final class Right {
        public String icon_url = "";
        public String right_name;
    }

    /** One member of an anchor's club. */
    public static final class Member {
        public String user_id;
        public int level;
        public int days;
        /** Coins spent on the club. */
        public int familiarity;
    }

    /** An anchor's club: its names and its members by user id. */
    public static final class FansClub {
        public String club_name;
        public String short_name = "";
        public Map<String, Member> members = new LinkedHashMap<>();
    }

    /** A task: watch-time ("live", reached after seconds in rooms), daily or newcomer. */
    public static final class Task {
        public int task_id;
        public String kind;
        public String title;
        public String icon_url = "";
        public int seconds;
        /** Coins the claim adds to the balance. */
        public int coins;
        public String jump_page;
        public List<JsonObject> reward_list = new ArrayList<>();
        /** The deed that reaches a daily task ("gift": the user sent a gift), or null. */
        public String reached_by;
    }

    /** A daily recharge task: reached once the user recharged money (yuan) today. */
    public static final class RechargeTask {
        public String id;
        public String name;
        public int money;
        public int coins;
        public List<JsonObject> reward_list = new ArrayList<>();
    }

    /** A prize of the wheel or of a box; fragments are added to the user's prop fragments. */
    public static final class Prize {
        public int id;
        public String title;
        public String image = "";
        public int fragments;
    }

    /** A treasure box: its price per open and its prizes. */
    public static final class Box {
        public int id;
        public int coin;
        public List<Prize> prizes = new ArrayList<>();
    }

    /** A prop the fragments buy. */
    public static final class Prop {
        public int id;
        public String gift_name;
        public String images = "";
        public int num;
        public int max_num;
        public String type_name = "";
    }

    /** A medal: anchor medals (sub_type 1) show in rooms, the others on the achievement wall. */
    public static final class Medal {
        public int id;
        public int sub_type;
        public String tab;
        public String name;
        public String icon = "";
        public String icon_gray = "";
        public String remark = "";
        public String complete_text = "";
        public String points = "0";
        /** The deed that earns the medal ("live_join": the user entered a room), or null. */
        public String earned_by;
    }

    /** What one user did here. */
    public static final class UserExtras {
        /** When the user's watch time started counting (first task listing), ms. */
        public long watchStart;
        public Set<Integer> reachedTasks = new LinkedHashSet<>();
        public Set<Integer> claimedTasks = new LinkedHashSet<>();
        public int rechargedToday;
        public Set<String> claimedRecharge = new LinkedHashSet<>();
        public int freeDraws;
        public int fragments;
        public List<Integer> props = new ArrayList<>();
        public Set<Integer> medals = new LinkedHashSet<>();
        public int wornMedal;
    }

    public final List<Club> clubs = new ArrayList<>();
    /** Fans clubs by anchor id. */
    public final Map<String, FansClub> fansClubs = new LinkedHashMap<>();
    public String ruleUrl = "";
    public final List<Task> tasks = new ArrayList<>();
    public final List<RechargeTask> rechargeTasks = new ArrayList<>();
    public final List<Prize> wheel = new ArrayList<>();
    public int wheelPrice;
    public final List<Box> boxes = new ArrayList<>();
    public final List<Prop> props = new ArrayList<>();
    public final List<JsonObject> banners = new ArrayList<>();
    public final List<Medal> medals = new ArrayList<>();
    /** The latest prizes won at the wheel and the boxes, newest first: {image, text}. */
    public final List<JsonObject> winners = new ArrayList<>();
    private final Map<String, UserExtras> users = new LinkedHashMap<>();

    /** Reads the "room_extras" part of the seed. */
    void load(JsonObject seed) {
        if (!seed.has("room_extras")) {
            return;
        }
        Gson gson = new Gson();
        JsonObject extras = seed.getAsJsonObject("room_extras");
        extras.getAsJsonArray("clubs").forEach(e -> clubs.add(gson.fromJson(e, Club.class)));
        extras.getAsJsonObject("fans_clubs").entrySet().forEach(e -> fansClubs.put(e.getKey(), gson.fromJson(e.getValue(), FansClub.class)));
        ruleUrl = extras.get("rule_url").getAsString();
        extras.getAsJsonArray("tasks").forEach(e -> tasks.add(gson.fromJson(e, Task.class)));
        extras.getAsJsonArray("recharge_tasks").forEach(e -> rechargeTasks.add(gson.fromJson(e, RechargeTask.class)));
        extras.getAsJsonArray("wheel").forEach(e -> wheel.add(gson.fromJson(e, Prize.class)));
        wheelPrice = extras.get("wheel_price").getAsInt();
        extras.getAsJsonArray("boxes").forEach(e -> boxes.add(gson.fromJson(e, Box.class)));
        extras.getAsJsonArray("props").forEach(e -> props.add(gson.fromJson(e, Prop.class)));
        extras.getAsJsonArray("banners").forEach(e -> banners.add(e.getAsJsonObject()));
        extras.getAsJsonArray("medals").forEach(e -> medals.add(gson.fromJson(e, Medal.class)));
        if (extras.has("users")) {
            extras.getAsJsonObject("users").entrySet().forEach(e -> users.put(e.getKey(), gson.fromJson(e.getValue(), UserExtras.class)));
        }
    }

    public UserExtras of(String userId) {
        return users.computeIfAbsent(userId, id -> new UserExtras());
    }

    /** The user did this deed: the daily tasks it reaches are reached; the medals it earns, new ones returned. */
    public List<Medal> did(String userId, String deed) {
        UserExtras mine = of(userId);
        for (Task task : tasks) {
            if (deed.equals(task.reached_by)) {
                mine.reachedTasks.add(task.task_id);
            }
        }
        List<Medal> earned = new ArrayList<>();
        for (Medal medal : medals) {
            if (deed.equals(medal.earned_by) && mine.medals.add(medal.id)) {
                earned.add(medal);
            }
        }
        return earned;
    }

    /** The anchor's club; an anchor without one gets an empty club named after them. */
    public FansClub clubOf(String anchorId, String anchorName) {
        return fansClubs.computeIfAbsent(anchorId, id -> {
            FansClub club = new FansClub();
            club.club_name = anchorName + "的粉丝团";
            return club;
        });
    }

    /** The sum of the members' familiarity. */
    public static int familiarity(FansClub club) {
        int sum = 0;
        for (Member member : club.members.values()) {
            sum += member.familiarity;
        }
        return sum;
    }

    /** The clubs with members, most familiar first. */
    public List<Map.Entry<String, FansClub>> ranking() {
        List<Map.Entry<String, FansClub>> ranked = new ArrayList<>();
        for (Map.Entry<String, FansClub> entry : fansClubs.entrySet()) {
            if (!entry.getValue().members.isEmpty()) {
                ranked.add(entry);
            }
        }
        ranked.sort((a, b) -> familiarity(b.getValue()) - familiarity(a.getValue()));
        return ranked;
    }
}
