/*
 * Header fields describe the user, and card_list holds one LevelCardBean per gift card; all
 * numbers are ints, so unset values read as 0 rather than null.
 */
package com.yr.pay.bean;

import java.util.List;

/** The level gifts (user-level/info): the user's wealth level and the gift card of each level. */
public class GetUserLevelInfoRespBean {
    private String avatar;
    private String nickname;
    private int user_grade;
    private int user_current_exp;
    private int user_level_exp;
    private int first_key;
    /**
     * Kept in the order received; nothing here sorts the cards by level.
     */
    private List<LevelCardBean> card_list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_current_exp() {
        return user_current_exp;
    }

    public int getUser_level_exp() {
        return user_level_exp;
    }

    public int getFirst_key() {
        return first_key;
    }

    public List<LevelCardBean> getCard_list() {
        return card_list;
    }
}
