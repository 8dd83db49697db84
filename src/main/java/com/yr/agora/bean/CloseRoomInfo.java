/*
 * Holds the closing summary: counts, a duration string and an info text. Only closeInfo has a
 * setter, so a caller can replace that text after the reply arrives.
 */
package com.yr.agora.bean;

/**
 * Reply of POST /v1/live/close: the closing summary of a broadcast.
 */
public class CloseRoomInfo {
    private String closeInfo;
    private int credit;
    /**
     * Kept as a String exactly as received, with no numeric parsing.
     */
    private String duration;
    private int fans_num;
    private int online_num;

    public String getCloseInfo() {
        return closeInfo;
    }

    /**
     * The only setter in the class.
     */
    public void setCloseInfo(String closeInfo) {
        this.closeInfo = closeInfo;
    }

    public int getCredit() {
        return credit;
    }

    public String getDuration() {
        return duration;
    }

    public int getFans_num() {
        return fans_num;
    }

    public int getOnline_num() {
        return online_num;
    }
}
