/*
 * Wraps one public int index, set by the constructor and reassignable.
 */
package com.yr.event2;

public class IntHolder {
    public int index;

    public IntHolder(int index) {
        this.index = index;
    }
}
