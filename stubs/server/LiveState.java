/*
 * State of the live-room lists of the backend stand-in (see BackendServer, LiveEndpoints): the
 * anchors' rooms, the live categories and the banners of the LIVE tab, seeded from the "live" key
 * of stubs/server/seed.json. The anchors themselves are accounts in State.users.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class LiveState {

    /** One anchor's room. */
    public static final class Room {
        public int record_id;
        public String room_id;
        /** The anchor: a user id of State.users. */
        public String user_id;
        public String live_cover = "";
        public String mark_url = "";
        public int online_num;
        /** 2 while the room is in a PK. */
        public int pk_status;
        /** True while the anchor broadcasts. */
        public boolean living;
        /** The room stands in the recommended block of the recommend list. */
        public boolean recommend;
        /** The id of the live category the room belongs to (the pid of /v1/live/data-list). */
        public String category;
        /** How many times the anchor has broadcast; under NEW_ANCHOR_LIVES the anchor is new. */
        public int live_count;
        /** When the current broadcast started (larger is later). */
        public long started_at;
    }

    /** One appended live category tab. */
    public static final class Category {
        public String id;
        public String title;
        public int show_style;
    }

    /** One banner of the recommend list, as the app reads it. */
    public static final class Banner {
        public String images = "";
        public String jump_id = "";
        public int jump_type;
        public String title = "";
        public int type;
        public String url = "";
    }

    /** Anchors with fewer broadcasts than this show in the new-anchor list. */
    public static final int NEW_ANCHOR_LIVES = 10;

    /** Rooms by record id. */
    public final Map<Integer, Room> rooms = new LinkedHashMap<>();
    public final List<Category> categories = new ArrayList<>();
    public final List<Banner> banners = new ArrayList<>();

    /** Reads the "live" part of the seed; its anchors join the accounts they are not yet among. */
    void load(State state) {
        if (!state.seed.has("live")) {
            return;
        }
        Gson gson = new Gson();
        JsonObject live = state.seed.getAsJsonObject("live");
        if (live.has("anchors")) {
            for (JsonElement element : live.getAsJsonArray("anchors")) {
                State.User anchor = gson.fromJson(element, State.User.class);
                state.users.putIfAbsent(anchor.user_id, anchor);
            }
        }
        if (live.has("rooms")) {
            for (JsonElement element : live.getAsJsonArray("rooms")) {
                Room room = gson.fromJson(element, Room.class);
                rooms.put(room.record_id, room);
            }
        }
        if (live.has("categories")) {
            for (JsonElement element : live.getAsJsonArray("categories")) {
                categories.add(gson.fromJson(element, Category.class));
            }
        }
        if (live.has("banners")) {
            for (JsonElement element : live.getAsJsonArray("banners")) {
                banners.add(gson.fromJson(element, Banner.class));
            }
        }
    }

    /** The room the anchor broadcasts in now, or null. */
    public Room livingRoomOf(String anchorId) {
        for (Room room : rooms.values()) {
            if (room.living && room.user_id.equals(anchorId)) {
                return room;
            }
        }
        return null;
    }
}
