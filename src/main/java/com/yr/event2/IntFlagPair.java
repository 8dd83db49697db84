/*
 * Pairs an int with a boolean; both are set once in the constructor and afterwards only read.
 */
package com.yr.event2;

public class IntFlagPair {
    private int value;
    private boolean flag;

    public IntFlagPair(int value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }

    public int getValue() {
        return value;
    }

    public boolean isFlag() {
        return flag;
    }
}
