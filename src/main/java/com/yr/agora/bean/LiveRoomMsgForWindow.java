/*
 * Read-only message holding three lists of marquee texts, each kept in the order received. Nothing
 * here initialises them, so a list the message leaves out stays null.
 */
package com.yr.agora.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A room message carrying the texts of the three rank marquees (week stars, hour rank, anchor rank).
 */
public class LiveRoomMsgForWindow {
    private List<String> list_wstar;
    private List<String> list_hour;
    private List<String> list_anchor;

    public List<String> getList_wstar() {
        return list_wstar;
    }

    public List<String> getList_hour() {
        return list_hour;
    }

    public List<String> getList_anchor() {
        return list_anchor;
    }
}
