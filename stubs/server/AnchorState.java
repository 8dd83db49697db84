/*
 * State of the anchor tools of the backend stand-in (see AnchorEndpoints): each anchor's live
 * title and cover, the broadcasts (their rooms are LiveState's rooms), and the PK battles.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class AnchorState {

    /** What an anchor set up for the next broadcast. */
    public static final class Setup {
        public String title = "";
        public String cover = "";
    }

    /** One PK battle between two anchors: invited, answered (1 accepted, 2 refused), finished. */
    public static final class Pk {
        public int pkId;
        public String from;
        public String to;
        public int type;
        public int response;
        public boolean finished;
        /** What the rooms reported of their media: 1 joined, 2 not in time, 0 nothing yet. */
        public int connect;
        /** The coins the viewers gave each side during the battle, by giver. */
        public final Map<String, Integer> fromDonors = new LinkedHashMap<>();
        public final Map<String, Integer> toDonors = new LinkedHashMap<>();
        /** What each giver had given each side when the battle started. */
        public Map<String, Integer> fromStart;
        public Map<String, Integer> toStart;
        /** The winner's user id once finished, "0" for a draw. */
        public String winner;
        /** When the battle's time is up (milliseconds), once accepted. */
        public long endsAt;
    }

    /** A PK battle's length in seconds, a setting of the stand-in (set before a battle to change it). */
    public int pkSeconds = 300;

    /** The setup by anchor id. */
    public final Map<String, Setup> setups = new LinkedHashMap<>();
    /** When each broadcast (by record id) started, in milliseconds. */
    public final Map<Integer, Long> started = new LinkedHashMap<>();
    /** The coins the anchor had been given in all when each broadcast started. */
    public final Map<Integer, Integer> creditAtStart = new LinkedHashMap<>();
    public final List<Pk> pks = new ArrayList<>();
    /** Anchors who switched PK invitations off (/v1/pk/modify status 2). */
    public final List<String> pkOff = new ArrayList<>();

    public Setup setupOf(String anchorId) {
        return setups.computeIfAbsent(anchorId, id -> new Setup());
    }
}
