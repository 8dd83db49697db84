/*
 * Serializable holder for a user's grade data: user and anchor grades, nickname and avatar, and
 * three experience counters for each role. Values are set only through plain setters, with no
 * checks or derived fields. PersonalFragment reads the two grades for its level badge and passes
 * the whole object to the level screen.
 */
package com.yr.userinfo.index;

import java.io.Serializable;

public class UserGradeInfo implements Serializable {

    private int user_grade;
    private int anchor_grade;
    private String nickname;
    private String avatar;
    /**
     * Experience values come in user and anchor pairs, and nothing in this class checks how the
     * three counters in each pair relate.
     */
    private int user_exp;
    private int anchor_exp;
    private int user_level_exp;
    private int anchor_level_exp;
    private int user_current_exp;
    private int anchor_current_exp;

    public int getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    public int getAnchor_grade() {
        return anchor_grade;
    }

    public void setAnchor_grade(int anchor_grade) {
        this.anchor_grade = anchor_grade;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public int getUser_exp() {
        return user_exp;
    }

    public void setUser_exp(int user_exp) {
        this.user_exp = user_exp;
    }

    public int getAnchor_exp() {
        return anchor_exp;
    }

    public void setAnchor_exp(int anchor_exp) {
        this.anchor_exp = anchor_exp;
    }

    public int getUser_level_exp() {
        return user_level_exp;
    }

    public void setUser_level_exp(int user_level_exp) {
        this.user_level_exp = user_level_exp;
    }

    public int getAnchor_level_exp() {
        return anchor_level_exp;
    }

    public void setAnchor_level_exp(int anchor_level_exp) {
        this.anchor_level_exp = anchor_level_exp;
    }

    public int getUser_current_exp() {
        return user_current_exp;
    }

    public void setUser_current_exp(int user_current_exp) {
        this.user_current_exp = user_current_exp;
    }

    public int getAnchor_current_exp() {
        return anchor_current_exp;
    }

    public void setAnchor_current_exp(int anchor_current_exp) {
        this.anchor_current_exp = anchor_current_exp;
    }
}
