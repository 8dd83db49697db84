/*
 * One level privilege built in code through its constructor, with an icon resource id, a title and
 * a message. Nothing in the class changes them afterwards.
 */
package com.yr.userinfo.business.level.bean;

/**
 * One level privilege: its icon, title and message.
 */
public class PrivilegeBean {
    private int resId;
    private String title;
    private String msg;

    public int getResId() {
        return resId;
    }

    public String getTitle() {
        return title;
    }

    public String getMsg() {
        return msg;
    }

    public PrivilegeBean(int resId, String title, String msg) {
        this.resId = resId;
        this.title = title;
        this.msg = msg;
    }
}
