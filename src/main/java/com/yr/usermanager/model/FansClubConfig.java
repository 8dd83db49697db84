/*
 * Holds two read-only ints, open_fans and open_guard; nothing here assigns them, so they default
 * to 0.
 */
package com.yr.usermanager.model;

public class FansClubConfig {
    public int getOpen_fans() {
        return open_fans;
    }

    public int getOpen_guard() {
        return open_guard;
    }

    private int open_fans;
    private int open_guard;
}
