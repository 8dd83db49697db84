/*
 * Holds one process-wide long in a static field, starting at zero; any caller may read or replace
 * it.
 */
package com.yr.update;

/**
 * 保存一个静态的long值
 */
public class LastValueHolder {

    private static long lastValue = 0l;

    public static long getLastValue() {
        return lastValue;
    }

    public static void setLastValue(long lastValue) {
        LastValueHolder.lastValue = lastValue;
    }
}
