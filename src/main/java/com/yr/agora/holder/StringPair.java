/*
 * Carries two strings set together at construction and read through getFirst and getSecond.
 * Nothing stops either from being null.
 */
package com.yr.agora.holder;

public class StringPair {
    String first;
    String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }

    public String getFirst() {
        return first;
    }

    public String getSecond() {
        return second;
    }
}
