/*
 * Holds four strings that are set once by the constructor and exposed only through getters. The
 * constructor stores each argument in the field of the same name with no reordering. The fields
 * have no initializers, so they default to null until the constructor assigns them.
 */
package com.yr.base.webview.model;

public class StringQuadSwapped {
    private String first;
    private String second;
    private String third;
    private String fourth;

    public StringQuadSwapped(String first, String second, String third, String fourth) {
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
