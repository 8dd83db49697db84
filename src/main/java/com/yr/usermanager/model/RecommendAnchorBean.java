/*
 * Holds the anchor's uid as a string, unlike the int user ids of other beans, plus the nickname to
 * show.
 */
package com.yr.usermanager.model;

/**
 * An anchor recommended for a live invite.
 */
public class RecommendAnchorBean {

    private String uid;
    private String nickname;

    public String getUid() {
        return uid;
    }

    public String getNickname() {
        return nickname;
    }
}
