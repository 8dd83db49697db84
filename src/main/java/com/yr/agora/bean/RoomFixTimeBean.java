/*
 * Read-only message whose single int, count_down, replaces the running PK countdown.
 */
package com.yr.agora.bean;

/**
 * A PK message that resets the PK countdown.
 */
public class RoomFixTimeBean {
    private int count_down;

    public int getCount_down() {
        return count_down;
    }
}
