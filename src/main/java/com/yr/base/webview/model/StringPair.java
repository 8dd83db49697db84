/*
 * Holds two strings that are set once by the constructor and read back through getters; the class
 * has no setters.
 */
package com.yr.base.webview.model;

public class StringPair {
    private String first = null;
    private String second = null;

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
