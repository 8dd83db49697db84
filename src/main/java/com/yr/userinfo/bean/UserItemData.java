/*
 * One read-only user row shared by the follow, fans, visitor and footprint lists. ext_info is a
 * string, while star_rating, the two grades and record_id are ints.
 */
package com.yr.userinfo.bean;

/**
 * One user of the follow, fans, visitor and footprint lists.
 */
public class UserItemData {
    /**
     * user_id is an int here but a string in LiveInfoBean, so ids from the two lists need
     * converting before they are compared.
     */
    private int user_id;
    private String avatar;
    private String nickname;
    private int online_status;
    private String ext_info;
    private int star_rating;
    /**
     * The grades are ints here but strings in UserInfo, so moving a grade between the two needs a
     * conversion.
     */
    private int anchor_grade;
    private int user_grade;
    /**
     * Unset int fields, this one included, read 0.
     */
    private int record_id;

    public int getUser_id() {
        return user_id;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getOnline_status() {
        return online_status;
    }

    public String getExt_info() {
        return ext_info;
    }

    public int getStar_rating() {
        return star_rating;
    }

    public int getAnchor_grade() {
        return anchor_grade;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getRecord_id() {
        return record_id;
    }
}
