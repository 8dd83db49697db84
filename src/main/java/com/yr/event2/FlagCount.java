/*
 * Pairs a boolean with an int in public fields that anyone can reassign.
 */
package com.yr.event2;

public class FlagCount {
    public boolean flag;
    public int count;

    public FlagCount(boolean flag, int count) {
        this.flag = flag;
        this.count = count;
    }
}
