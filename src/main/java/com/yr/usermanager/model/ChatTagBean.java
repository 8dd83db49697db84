/*
 * Holds six String tag values for a chat user, set through the constructors or setters. Every
 * field not given a value stays null, and short_name is declared after its accessors but works
 * like the others.
 */
package com.yr.usermanager.model;

public class ChatTagBean {


    /**
     * Leaves every field null until the setters fill them.
     */
    public ChatTagBean() { }

    private String medal_icon;

    private String mz_level;

    private String vip_status;

    private String manager_status;

    private String user_guardian;

    public String getManager_status() {
        return manager_status;
    }

    public String getMedal_icon() {
        return medal_icon;
    }

    public String getMz_level() {
        return mz_level;
    }

    public String getShort_name() {
        return short_name;
    }

    public String getUser_guardian() {
        return user_guardian;
    }

    public String getVip_status() {
        return vip_status;
    }

    public void setManager_status(String manager_status) {
        this.manager_status = manager_status;
    }

    public void setMedal_icon(String medal_icon) {
        this.medal_icon = medal_icon;
    }

    public void setMz_level(String mz_level) {
        this.mz_level = mz_level;
    }

    public void setShort_name(String short_name) {
        this.short_name = short_name;
    }

    public void setUser_guardian(String user_guardian) {
        this.user_guardian = user_guardian;
    }

    public void setVip_status(String vip_status) {
        this.vip_status = vip_status;
    }

    private String short_name;

    /**
     * Sets all six fields in the same order as the parameters.
     */
    public ChatTagBean(String medal_icon, String mz_level, String vip_status, String manager_status, String user_guardian, String short_name) {
        this.medal_icon = medal_icon;
        this.mz_level = mz_level;
        this.vip_status = vip_status;
        this.manager_status = manager_status;
        this.user_guardian = user_guardian;
        this.short_name = short_name;
    }

    /**
     * Sets only these two fields; the other four stay null.
     */
    public ChatTagBean(String user_guardian, String short_name) {
        this.user_guardian = user_guardian;
        this.short_name = short_name;
    }
}
