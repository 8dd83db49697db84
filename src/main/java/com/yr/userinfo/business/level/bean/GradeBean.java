/*
 * One way to raise the level, built in code with an int resource id for its icon and the condition
 * text. Only the constructor sets them.
 */
package com.yr.userinfo.business.level.bean;

/**
 * One way to raise the level: its icon and text.
 */
public class GradeBean {
    private int resId;
    private String upgrade_conditions;

    public int getResId() {
        return resId;
    }

    public String getUpgrade_conditions() {
        return upgrade_conditions;
    }

    public GradeBean(int resId, String upgrade_conditions) {
        this.resId = resId;
        this.upgrade_conditions = upgrade_conditions;
    }
}
