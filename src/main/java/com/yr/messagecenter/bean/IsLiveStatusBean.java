/*
 * Holds one string, record_id, which stays null when the answer lacks it.
 */
package com.yr.messagecenter.bean;

/**
 * Data of POST v1/live/anchor-recommend: the live record of a recommended anchor who is on air.
 */
public class IsLiveStatusBean {

    private String record_id;

    public String getRecord_id() {
        return record_id;
    }
}
