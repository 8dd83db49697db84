/*
 * One read-only profile tag: an int id and its title text.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/tags-list: one profile tag. Its fields are added with the screens that read them.
 */
public class Tags {
    private int id;
    private String title;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
