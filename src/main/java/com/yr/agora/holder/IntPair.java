/*
 * Carries two ints, set together at construction and read back through getFirst and getSecond.
 */
package com.yr.agora.holder;

public class IntPair {
    int first;
    int second;

    public IntPair(int first, int second) {
        this.first = first;
        this.second = second;
    }

    public int getSecond() {
        return second;
    }

    public int getFirst() {
        return first;
    }
}
