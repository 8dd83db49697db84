/*
 * Holds one page of a user list: an avatar, a number, the users and the recommended entries. The
 * lists are returned as stored and are null when never set.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * Reply of GET /v1/user/follow-list, /fans-list, /visit-list, /foot-list: a page of users. Its fields are added with the screens that read them.
 */
public class GetUserItemDataResp {
    private String avatar;
    private int number;
    private List<UserItemData> user_lists;
    /**
     * Holds LiveInfoBean entries, not UserItemData, so recommended entries have a different shape
     * from the listed users.
     */
    private List<LiveInfoBean> recommend_lists;

    public String getAvatar() {
        return avatar;
    }

    public int getNumber() {
        return number;
    }

    public List<UserItemData> getUser_lists() {
        return user_lists;
    }

    public List<LiveInfoBean> getRecommend_lists() {
        return recommend_lists;
    }
}
