/*
 * Holds one fan-club ranking row, used both for the self entry and for each list item in
 * GetFansRankListRespBean. It has getters only, so its values come from reflective filling.
 */
package com.yr.agora.bean;

public class FansRankInfoBean {

    private String avatar;
    private String short_name;
    private String club_name;
    private int rank_no;
    private int fans_count;
    private int familiarity;

    public String getAvatar() {
        return avatar;
    }

    public String getClub_name() {
        return club_name;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getFans_count() {
        return fans_count;
    }

    public int getRank_no() {
        return rank_no;
    }

    public String getShort_name() {
        return short_name;
    }
}
