/*
 * Mutable int box whose package-private value stays zero until setValue is called.
 */
package com.yr.event2;

public class ValueBox {

    int value;

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
