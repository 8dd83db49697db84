/*
 * State of the one-to-one calls of the backend stand-in (see BackendServer, CallEndpoints): each
 * call from its start to its score. Coins are the balances of UserState; a minute's price is the
 * callee's card price of FriendState (video; voice at half).
 */
package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class CallState {

    /** One call, by its room (the Agora channel both sides join). */
    public static final class Call {
        public String room_id;
        public String call_id;
        /** The user ids of both sides. */
        public String caller;
        public String callee;
        /** 1 video, 2 voice. */
        public int type;
        /** Coins a minute. */
        public int price;
        /** calling, answered, cancelled, refused or ended. */
        public String status = "calling";
        public long answered_at;
        /** Whole minutes charged, and the coins they cost. */
        public int minutes;
        public int cost;
        /** The caller's rating, 0 until rated, and the tag ids picked. */
        public int score;
        public List<String> tags = new ArrayList<>();
        /** The steps the apps reported through /v1/chat/log. */
        public List<JsonObject> logs = new ArrayList<>();
    }

    /** Calls by room id, in the order they started. */
    public final Map<String, Call> calls = new LinkedHashMap<>();
    /** Ids handed out by the verification, and the calls' ids. */
    int lastCheck;
    int lastCall;

    /** The call the user is in or is ringing, or null. */
    public Call busyCallOf(String userId) {
        for (Call call : calls.values()) {
            if (("calling".equals(call.status) || "answered".equals(call.status))
                    && (userId.equals(call.caller) || userId.equals(call.callee))) {
                return call;
            }
        }
        return null;
    }
}
