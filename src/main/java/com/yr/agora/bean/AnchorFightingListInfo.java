/*
 * Holds the anchor's PK summary and a list of past battles. The fields have no setters and are
 * only read through getters that keep the snake_case names. Any field missing from the reply stays
 * null or 0.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of GET /v1/pk/pk-record: the anchor's PK totals and one page of past battles.
 */
public class AnchorFightingListInfo {
    /**
     * Null when the reply has no anchor object; callers should check before use.
     */
    private AnchorInfo anchor;
    /**
     * Null, not an empty list, when the reply omits it.
     */
    private List<FightingInfo> list;

    public AnchorInfo getAnchor() {
        return anchor;
    }

    public List<FightingInfo> getList() {
        return list;
    }

    public static class AnchorInfo {
        private String uid;
        private String avatar;
        private String nickname;
        /**
         * total_num, win_num and win_rate are three separate values; nothing here derives or
         * checks one against the others.
         */
        private int total_num;
        private int win_num;
        private int credit;
        /**
         * A double, unlike the int counters, so it is shown as given rather than computed from
         * them.
         */
        private double win_rate;

        public String getUid() {
            return uid;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public int getTotal_num() {
            return total_num;
        }

        public int getWin_num() {
            return win_num;
        }

        public int getCredit() {
            return credit;
        }

        public double getWin_rate() {
            return win_rate;
        }

    }

    public static class FightingInfo {
        /**
         * Each battle row pairs one side's fields (mine_*) with the other side's (other_*).
         */
        private String mine_avatar;
        private String mine_nickname;
        private int mine_fighting;
        /**
         * An int, unlike AnchorInfo.uid, which is a String.
         */
        private int mine_uid;
        private String other_avatar;
        private String other_nickname;
        private int other_fighting;
        /**
         * An int like mine_uid, so the two can be compared directly.
         */
        private int win_uid;

        public String getMine_avatar() {
            return mine_avatar;
        }

        public String getMine_nickname() {
            return mine_nickname;
        }

        public int getMine_fighting() {
            return mine_fighting;
        }

        public int getMine_uid() {
            return mine_uid;
        }

        public String getOther_avatar() {
            return other_avatar;
        }

        public String getOther_nickname() {
            return other_nickname;
        }

        public int getOther_fighting() {
            return other_fighting;
        }

        public int getWin_uid() {
            return win_uid;
        }

    }
}
