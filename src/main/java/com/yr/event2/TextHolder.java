package com.yr.event2;

/**
 * Wraps one public String text, set by the constructor and reassignable.
 */
public class TextHolder {
    public String text;

    public TextHolder(String text) {
        this.text = text;
    }
}
