/*
 * Read-only and Serializable, so the tab list can be passed in Intents or Bundles. The id is a
 * string, while show_style is an int that defaults to 0.
 */
package com.yr.usermanager.model;

import java.io.Serializable;

/**
 * An extra list tab: id, show style and title.
 */
public class TabInfoAppendBean implements Serializable {

    private String id;
    private int show_style;
    private String title;

    public String getId() {
        return id;
    }

    public int getShow_style() {
        return show_style;
    }

    public String getTitle() {
        return title;
    }
}
