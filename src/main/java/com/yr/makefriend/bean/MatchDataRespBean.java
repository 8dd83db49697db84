/*
 * Extends BaseRespBean with the matched user's profile and IM account; every value is read-only.
 */
package com.yr.makefriend.bean;

import com.yr.usermanager.model.BaseRespBean;

import java.util.List;

/**
 * The partner quick match found (GET /v1/home/do-match).
 */
public class MatchDataRespBean extends BaseRespBean {

    private int id;
    private String nickname;
    private String avatar;
    /**
     * age is a String here, while NearbyUserItem keeps age as an int, so the two need different
     * handling.
     */
    private String age;
    private String city;
    private String profession_tags;
    /**
     * The tags come as a list of strings, whereas profession_tags is a single string.
     */
    private List<String> tags;
    private String yunxin_accid;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getAge() {
        return age;
    }

    public String getCity() {
        return city;
    }

    public String getProfession_tags() {
        return profession_tags;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }
}
