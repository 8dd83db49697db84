/*
 * Read-only record of the matched anchor, giving the string uid along with the avatar and nickname
 * shown for the match.
 */
package com.yr.agora.bean;

/**
 * Reply of GET /v1/pk/rand-pk-user: the anchor matched for a random PK.
 */
public class LiveMatchUserInfo {
    private String avatar;
    private String nickname;
    private String uid;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }
}
