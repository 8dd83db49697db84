/*
 * Holds four strings that are set once by the constructor and exposed only through getters. The
 * getters are declared in third, second, first, fourth order, but each returns the field of its
 * own name, and the class has no setters.
 */
package com.yr.base.webview.model;

public class StringQuad {
    private String first = null;
    private String second = null;
    private String third = null;
    private String fourth = null;

    public StringQuad(String first, String second, String third, String fourth) {
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public String getThird() {
        return third;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }

    public String getFourth() {
        return fourth;
    }
}
