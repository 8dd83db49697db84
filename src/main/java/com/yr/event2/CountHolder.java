/*
 * Mutable int box whose count stays zero until setCount is called.
 */
package com.yr.event2;

public class CountHolder {

    private int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
