/*
 * Holds a display name and a user id, set once in the constructor and only read afterwards.
 */
package com.yr.usermanager.model;

/**
 * The user that a live-room chat message mentions (@).
 */
public class ATUserInfoBean {

    private String username;
    private String userId;

    public ATUserInfoBean(String username, String userId) {
        this.username = username;
        this.userId = userId;
    }

    public String getUsername() {
        return username;
    }

    public String getUserId() {
        return userId;
    }
}
