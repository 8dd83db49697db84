/*
 * Wraps one public int index, set by the constructor and reassignable.
 */
package com.yr.event2;

public class IndexHolder {
    public int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}
