/*
 * Carries one list position, set in the constructor and not changed afterwards.
 */
package com.yr.discovermodule.event;

/**
 * Posted when the short video at a list position has been paid for.
 */
public class SmallVideoPayEvent {

    private int position;

    public SmallVideoPayEvent(int position) {
        this.position = position;
    }
}
