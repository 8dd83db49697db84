/*
 * Immutable value pair: WheelView shows getName, and callers read getId from the selected item.
 */
package com.yr.messagecenter.session.widget;

/**
 * One entry of a WheelView: its value and the text shown.
 */
public class PickerItem {

    private int id;
    private String name;

    public PickerItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
