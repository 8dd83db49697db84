/*
 * Immutable pair of an int state and a day position, both fixed at construction, with no setters.
 */
package com.yr.pay.bean;

/** A day of the week strip: its sign state and the day shown. */
public class WeekdayBean {
    private int status;
    private int pos;

    public int getStatus() {
        return status;
    }

    public int getPos() {
        return pos;
    }

    public WeekdayBean(int status, int pos) {
        this.status = status;
        this.pos = pos;
    }
}
