/*
 * Wraps one public String name, set by the constructor and reassignable.
 */
package com.yr.event2;

public class NameHolder {
    public String name;

    public NameHolder(String name) {
        this.name = name;
    }
}
