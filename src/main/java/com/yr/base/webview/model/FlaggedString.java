/*
 * Mutable holder that pairs a string value with a public boolean flag.
 */
package com.yr.base.webview.model;

public class FlaggedString {
    public String value;
    public boolean flag;

    public FlaggedString(String value, boolean flag) {
        this.value = value;
        this.flag = flag;
    }
}
