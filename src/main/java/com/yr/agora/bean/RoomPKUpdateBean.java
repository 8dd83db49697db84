/*
 * Read-only update for one side of a PK, keyed by anchor_id as a string, while RoomPKBean keys
 * anchors by int uid, so matching the two needs a conversion.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A PK score update: one anchor's fighting score and donors.
 */
public class RoomPKUpdateBean {
    private String anchor_id;
    private List<LiveRoomUserListInfo> donors;
    private int fighting;

    public String getAnchor_id() {
        return anchor_id;
    }

    public List<LiveRoomUserListInfo> getDonors() {
        return donors;
    }

    public int getFighting() {
        return fighting;
    }
}
