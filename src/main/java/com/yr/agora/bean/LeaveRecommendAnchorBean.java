/*
 * Read-only card of one recommended anchor, holding both ids as strings alongside the nickname,
 * the cover and the online number shown on the card.
 */
package com.yr.agora.bean;

/**
 * An anchor recommended when leaving a room (/v1/follow/leave-live-recommend); online_status 4 is live.
 */
public class LeaveRecommendAnchorBean {
    private String user_id;
    private String record_id;
    private String nickname;
    private String cover_url;
    private int online_status;
    private int online_num;
    public String getUser_id() { return user_id; }
    public String getRecord_id() { return record_id; }
    public String getNickname() { return nickname; }
    public String getCover_url() { return cover_url; }
    public int getOnline_status() { return online_status; }
    public int getOnline_num() { return online_num; }
}
