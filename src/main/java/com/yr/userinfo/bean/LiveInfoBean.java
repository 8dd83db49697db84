/*
 * A read-only recommended user with avatar, online and live status ints, and a record id. Unlike
 * in UserItemData, user_id is a string here.
 */
package com.yr.userinfo.bean;

/**
 * One recommended user shown when the follow list is empty.
 */
public class LiveInfoBean {
    private String user_id;
    private String avatar;
    private int online_status;
    private int live_status;
    /**
     * record_id is an int; when unset it reads 0, so 0 also stands for a missing value.
     */
    private int record_id;

    public String getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getOnline_status() {
        return online_status;
    }

    public int getLive_status() {
        return live_status;
    }

    public int getRecord_id() {
        return record_id;
    }
}
