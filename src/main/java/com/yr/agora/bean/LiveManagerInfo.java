/*
 * Read-only record of one room manager: avatar, nickname, a string uid and the user's grade as an
 * int, filled only when the reply is parsed.
 */
package com.yr.agora.bean;

/**
 * One manager of GET /v1/live/manager-list.
 */
public class LiveManagerInfo {
    private String avatar;
    private String nickname;
    private String uid;
    private int user_grade;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getUid() {
        return uid;
    }

    public int getUser_grade() {
        return user_grade;
    }
}
