/*
 * A read-only row of the nearby list. Most values are strings, including the id, the gender and
 * the status, while age and dynamicId are ints.
 */
package com.yr.messagecenter.business.nearby.view;

import java.util.List;

/**
 * One row of GET /v1/home/nearby-lists (Gson bean): the user, how far away and where, and the
 * images of the user's latest post.
 */
public class NearbyUserItem {

    private String iUserId;
    private String iUserName;
    private String iUserAvatar;
    private String iUserSign;
    private String gender;
    private int age;
    /**
     * distance and address are kept as strings, and nothing here parses them into numbers.
     */
    private String distance;
    private String address;
    /**
     * "1" can chat, "4" is living.
     */
    private String liveStatus;
    /**
     * Reads 0 when the answer gave no post.
     */
    private int dynamicId;
    private List<String> dynamicImage;

    public String getIUserId() {
        return iUserId;
    }

    public String getIUserName() {
        return iUserName;
    }

    public String getIUserAvatar() {
        return iUserAvatar;
    }

    public String getIUserSign() {
        return iUserSign;
    }

    /**
     * "女" or "男".
     */
    public String GetGender() {
        // Reached only through the capitalised name GetGender; bean tools that look for getGender
        // do not find it.
        return gender;
    }

    public int getAge() {
        return age;
    }

    public String getDistance() {
        return distance;
    }

    public String getAddress() {
        return address;
    }

    /**
     * A String, so callers compare it with "1" or "4" as strings, not as numbers.
     */
    public String getLiveStatus() {
        return liveStatus;
    }

    public int getDynamicId() {
        return dynamicId;
    }

    /**
     * Null when the user has no post with images.
     */
    public List<String> getDynamicImage() {
        return dynamicImage;
    }
}
