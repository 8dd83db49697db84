/*
 * Pairs a display name with an EntranceType level value; both fields stay null until their setters
 * are called.
 */
package com.yr.userinfo.model;

import com.yr.userinfo.constant.EntranceType;

public class LevelInfo {
    private String name;
    private EntranceType level;

    public String getName() {
        return name;
    }

    public EntranceType getLevel() {
        return level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setLevel(EntranceType level) {
        this.level = level;
    }

}
