/*
 * Shared by the online list, rank replies and PK donor lists. coin is a long, so large
 * contribution totals fit, and uid is an int here though other beans carry uids as strings. It
 * must stay Serializable because the Serializable RoomPKBean holds lists of it.
 */
package com.yr.agora.bean;

import java.io.Serializable;

/**
 * One user of the room's lists (online, rank, PK donors).
 */
public class LiveRoomUserListInfo implements Serializable {
    private String avatar;
    private long coin;
    private String nickname;
    private int rank;
    private int uid;
    private int user_grade;

    public String getAvatar() {
        return avatar;
    }

    public long getCoin() {
        return coin;
    }

    public String getNickname() {
        return nickname;
    }

    public int getRank() {
        return rank;
    }

    public int getUid() {
        return uid;
    }

    public int getUser_grade() {
        return user_grade;
    }
}
