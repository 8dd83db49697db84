/*
 * Describes one fan entry mapped from JSON, with Gson SerializedName renaming two keys, plus a
 * selection flag that the class itself only stores. Every field has a plain getter and setter and
 * nothing is validated, so when a key is absent its string reads null and its int reads 0.
 */
package com.yr.agora.bean;

import com.google.gson.annotations.SerializedName;

public class FansInfo {

    /**
     * Selection state; it has no SerializedName, so Gson would match it only to a key spelled
     * isSelect.
     */
    private boolean isSelect;

    /**
     * The JSON key uid lands here, so getUser_id returns the uid value.
     */
    @SerializedName("uid")
    private int user_id;

    private String avatar;
    private String nickname;
    private String icon;

    /**
     * Filled from is_follow and kept as an int, so callers compare numbers rather than test a
     * boolean.
     */
    @SerializedName("is_follow")
    private int follow;

    private String club_icon;

    //与主播的亲密度
    private int familiarity;

    private int user_grade;
    private String short_name;
    /**
     * days is a String here, while FansMemberInfoBean holds days as an int.
     */
    private String days;
    private String yunxin_accid;


    public String getAvatar() {
        return avatar;
    }

    public String getClub_icon() {
        return club_icon;
    }

    public String getDays() {
        return days;
    }

    public int getFamiliarity() {
        return familiarity;
    }

    public int getFollow() {
        return follow;
    }

    public String getIcon() {
        return icon;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShort_name() {
        return short_name;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClub_icon(String club_icon) {
        this.club_icon = club_icon;
    }

    public void setDays(String days) {
        this.days = days;
    }

    public void setFamiliarity(int familiarity) {
        this.familiarity = familiarity;
    }

    public void setFollow(int follow) {
        this.follow = follow;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }
}
