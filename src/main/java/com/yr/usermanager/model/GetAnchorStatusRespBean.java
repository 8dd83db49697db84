/*
 * Carries one room record id, which is 0 when the response omits it.
 */
package com.yr.usermanager.model;

/**
 * Live status of an anchor: the record id of the room.
 */
public class GetAnchorStatusRespBean {

    private int record_id;

    public int getRecord_id() {
        return record_id;
    }
}
