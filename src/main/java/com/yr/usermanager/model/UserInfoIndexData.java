/*
 * A read-only profile payload filled from JSON by field name, except is_disturb, whose setter
 * changes the value on the loaded object. Flags that UserInfo keeps as booleans arrive here as
 * ints, and the counters arrive as ready-made text.
 */
package com.yr.usermanager.model;

/**
 * Data of GET /v1/user/info.
 */
public class UserInfoIndexData {

    private int user_id;
    private String nickname;
    private String avatar;
    private String avatar_frame;
    private String mobile;
    private int balance;
    /**
     * income is text while balance is an int, so the two are read differently.
     */
    private String income;
    private int isFistCalls;
    /**
     * Int flags such as is_recharge, rice_day_gift and youngsters_status default to 0 when the key
     * is absent.
     */
    private int is_recharge;
    /**
     * The only field with a setter; a change stays local to this object.
     */
    private int is_disturb;
    private int user_roles;
    private int vip_level;
    private int rice_level;
    private String rice_end_time_text;
    private int rice_day_gift;
    /**
     * speaker_status is a string, unlike the other status fields, which are ints, so it is
     * compared as text.
     */
    private String speaker_status;
    private int youngsters_status;
    private String user_grade;
    private String anchor_grade;
    private String user_medal;
    private int mz_level;
    private int audio_status;
    private int video_status;
    private int gentry_status;
    private int player_status;
    private int live_status;
    private int live_daily_tip;
    /**
     * The counts come as preformatted strings; nothing here parses them as numbers.
     */
    private String fans_number_text;
    private String follow_number_text;
    private String foot_number_text;
    private String visit_number_text;

    public int getUser_id() {
        return user_id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getMobile() {
        return mobile;
    }

    public int getBalance() {
        return balance;
    }

    public String getIncome() {
        return income;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public int getIs_disturb() {
        return is_disturb;
    }

    public void setIs_disturb(int is_disturb) {
        this.is_disturb = is_disturb;
    }

    public int getUser_roles() {
        return user_roles;
    }

    public int getVip_level() {
        return vip_level;
    }

    public int getRice_level() {
        return rice_level;
    }

    public String getRice_end_time_text() {
        return rice_end_time_text;
    }

    public int getRice_day_gift() {
        return rice_day_gift;
    }

    public String getSpeaker_status() {
        return speaker_status;
    }

    public int getYoungsters_status() {
        return youngsters_status;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public String getUser_medal() {
        return user_medal;
    }

    public int getMz_level() {
        return mz_level;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public int getGentry_status() {
        return gentry_status;
    }

    public int getPlayer_status() {
        return player_status;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getLive_daily_tip() {
        return live_daily_tip;
    }

    public String getFans_number_text() {
        return fans_number_text;
    }

    public String getFollow_number_text() {
        return follow_number_text;
    }

    public String getFoot_number_text() {
        return foot_number_text;
    }

    public String getVisit_number_text() {
        return visit_number_text;
    }
}
