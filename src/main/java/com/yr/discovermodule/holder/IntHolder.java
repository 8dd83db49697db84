/*
 * A mutable int box whose public value field callers read and write directly.
 */
package com.yr.discovermodule.holder;

public class IntHolder {

    public int value;

    public IntHolder(int value) {
        this.value = value;
    }
}
