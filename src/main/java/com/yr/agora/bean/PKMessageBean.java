/*
 * Read-only PK message naming both sides: uid, roomid, avatar and nickname for one anchor, and the
 * pk_ fields for the other. pkId ties the message to one PK. All ids are ints here, unlike the
 * string ids in several other beans.
 */
package com.yr.agora.bean;

/**
 * A PK message of the room (invitation, response, start).
 */
public class PKMessageBean {
    private String avatar;
    private String nickname;
    private int pkId;
    private String pk_avatar;
    private String pk_nickname;
    private int pk_roomid;
    private int pk_uid;
    private int response;
    private int roomid;
    private int uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getPkId() {
        return pkId;
    }

    public String getPk_avatar() {
        return pk_avatar;
    }

    public String getPk_nickname() {
        return pk_nickname;
    }

    public int getPk_roomid() {
        return pk_roomid;
    }

    public int getPk_uid() {
        return pk_uid;
    }

    public int getResponse() {
        return response;
    }

    public int getRoomid() {
        return roomid;
    }

    public int getUid() {
        return uid;
    }
}
