/*
 * Read-only reply holding only the int pkId, the same id that PKMessageBean and RoomPKBean carry.
 */
package com.yr.agora.bean;

/**
 * Reply of POST /v1/pk/invite: the PK that the invitation opened.
 */
public class LiveRoomInviteBean {
    private int pkId;

    public int getPkId() {
        return pkId;
    }
}
