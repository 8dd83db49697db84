/*
 * Wraps one boolean set at construction and read through getFlag.
 */
package com.yr.agora.holder;

public class FlagHolder {
    boolean flag;

    public FlagHolder(boolean flag) {
        this.flag = flag;
    }

    public boolean getFlag() {
        return flag;
    }
}
