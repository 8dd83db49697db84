/*
 * Read-only snapshot of a PK at join time. uid and pk_uid name the two anchors, fighting and
 * pk_fighting hold their scores, donor and pk_donor their donor lists, and win_uid and mvp the
 * outcome. Because it is Serializable, every element type it holds, including
 * LiveRoomUserListInfo, must stay Serializable.
 */
package com.yr.agora.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * The PK going on in a room, as POST /v1/live/join reports it.
 */
public class RoomPKBean implements Serializable {
    private int baoji;
    private String baoji_msg;
    private int count_down;
    private List<LiveRoomUserListInfo> donor;
    private int fighting;
    private int mvp;
    private int pkId;
    private List<LiveRoomUserListInfo> pk_donor;
    private int pk_fighting;
    private int pk_uid;
    private int stage;
    private int uid;
    private int win_uid;

    public int getBaoji() {
        return baoji;
    }

    public String getBaoji_msg() {
        return baoji_msg;
    }

    public int getCount_down() {
        return count_down;
    }

    public List<LiveRoomUserListInfo> getDonor() {
        return donor;
    }

    public int getFighting() {
        return fighting;
    }

    public int getMvp() {
        return mvp;
    }

    public int getPkId() {
        return pkId;
    }

    public List<LiveRoomUserListInfo> getPk_donor() {
        return pk_donor;
    }

    public int getPk_fighting() {
        return pk_fighting;
    }

    public int getPk_uid() {
        return pk_uid;
    }

    public int getStage() {
        return stage;
    }

    public int getUid() {
        return uid;
    }

    public int getWin_uid() {
        return win_uid;
    }
}
