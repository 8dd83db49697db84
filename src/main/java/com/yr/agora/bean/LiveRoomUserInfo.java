/*
 * Holds a live-room user's profile as mapped by Gson: identity and avatar, grades and the
 * experience still needed for the next level, follow and fan counts, and flags for blocking,
 * muting, management, following and live status. Fields match JSON keys by their own names except
 * the two next-experience fields, which are renamed with @SerializedName. Only those two fields
 * have setters; the rest are read-only after mapping.
 */
package com.yr.agora.bean;

import com.google.gson.annotations.SerializedName;

public class LiveRoomUserInfo {

    private int record_id;
    private String yunxin_accid;
    private int room_id;
    private String user_medal;
    private int user_grade;
    private int anchor_grade;
    private int follow_status;
    private String address;
    /**
     * Gson reads JSON key anchor_need_exp into this field; a key named anchor_next_experience
     * would not be matched.
     */
    @SerializedName("anchor_need_exp")
    private int anchor_next_experience;
    private int fans_num;
    /**
     * Filled from JSON key user_need_exp, the same renaming as for the anchor value.
     */
    @SerializedName("user_need_exp")
    private int user_next_experience;
    private String avatar;
    private int need_num;
    private int goddess_status;
    private String nickname;
    private int is_muted;
    /**
     * uid is a String here, unlike the int uid in LiveRoomOnlineUserBean and
     * LiveRoomFloatWindowBean.
     */
    private String uid;
    private int follow_num;
    private int send_num;
    private int live_status;
    private int is_black;
    private int is_manager;
    private int medal_num;

    private String avatar_frame;

    public String getAddress() {
        return address;
    }

    public int getAnchor_grade() {
        return anchor_grade;
    }

    public int getAnchor_next_experience() {
        return anchor_next_experience;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getFollow_num() {
        return follow_num;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getGoddess_status() {
        return goddess_status;
    }

    public int getIs_black() {
        return is_black;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public int getIs_muted() {
        return is_muted;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getMedal_num() {
        return medal_num;
    }

    public int getNeed_num() {
        return need_num;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRecord_id() {
        return record_id;
    }

    public int getRoom_id() {
        return room_id;
    }

    public int getSend_num() {
        return send_num;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public String getUser_medal() {
        return user_medal;
    }

    public int getUser_next_experience() {
        return user_next_experience;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    /**
     * The two experience values are the only fields a caller can overwrite after mapping.
     */
    public void setAnchor_next_experience(int anchor_next_experience) {
        this.anchor_next_experience = anchor_next_experience;
    }

    public void setUser_next_experience(int user_next_experience) {
        this.user_next_experience = user_next_experience;
    }

    public String getAvatar_frame() {
        return avatar_frame;
    }
}
