/*
 * Read-only record of one blocked user, with user_id as a string and the grade as an int. It is
 * shaped like LiveManagerInfo but names its id field differently.
 */
package com.yr.agora.bean;

/**
 * One user of GET /v1/user/black-list.
 */
public class UserBlackInfo {
    private String avatar;
    private String nickname;
    private int user_grade;
    private String user_id;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public String getUser_id() {
        return user_id;
    }
}
