/*
 * Holds one fan-club member row, used both as week_top and as each fans_list item in
 * GetFansMemberRespBean. It has getters only, so it is filled reflectively, and days is an int.
 */
package com.yr.agora.bean;

public class FansMemberInfoBean {

    private String avatar;
    private String icon;
    private String nickname;
    private String short_name;
    private int days;
    private int familiarity;

    public String getAvatar() {
        return avatar;
    }

    public int getDays() {
        return days;
    }

    public int getFamiliarity() {
        return familiarity;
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
}
