package com.yr.agora.bean;

/**
 * The top contributor of a room.
 */
public class TopBean {
    private String avatar;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public int getUid() {
        return uid;
    }
}
