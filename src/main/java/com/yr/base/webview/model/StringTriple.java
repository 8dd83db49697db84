/*
 * Holds three strings that are set once by the constructor and read back through getters. The
 * class has no setters, so the values stay as constructed.
 */
package com.yr.base.webview.model;

public class StringTriple {

    private String first = null;
    private String second = null;
    private String third = null;

    public StringTriple(String first, String second, String third){
        this.first = first;
        this.second = second;
        this.third = third;
    }

    public String getFirst() {
        return first;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }


}
