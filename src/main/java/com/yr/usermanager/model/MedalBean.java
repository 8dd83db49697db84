/*
 * A read-only medal filled from JSON. It is Serializable so lists of it can be passed in Intents,
 * which needs every field type to be serializable, as these ints and strings are.
 */
package com.yr.usermanager.model;

import java.io.Serializable;

/**
 * A medal: name, icons, remark and whether the user has it (is_get 1).
 */
public class MedalBean implements Serializable {

    private int id;
    private int sub_type;
    private String name;
    private String icon;
    private String icon_gray;
    private String remark;
    private String complete_text;
    private String points;
    /**
     * An int flag that is 0 when the key is absent, so a missing value is not the owned state 1.
     */
    private int is_get;
    private int status;

    public int getId() {
        return id;
    }

    public int getSub_type() {
        return sub_type;
    }

    public String getName() {
        return name;
    }

    public String getIcon() {
        return icon;
    }

    public String getIcon_gray() {
        return icon_gray;
    }

    public String getRemark() {
        return remark;
    }

    public String getComplete_text() {
        return complete_text;
    }

    public String getPoints() {
        return points;
    }

    public int getIs_get() {
        return is_get;
    }

    public int getStatus() {
        return status;
    }
}
