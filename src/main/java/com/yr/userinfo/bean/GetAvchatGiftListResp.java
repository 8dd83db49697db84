/*
 * Wraps the backpack gift list. The getter returns the stored list itself, or null when it was
 * never set.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * Reply of GET /v1/gift/bag-list: the gifts in the backpack. Its fields are added with the screens that read them.
 */
public class GetAvchatGiftListResp {
    private List<AvchatGiftData> user_bag_gift_lists;

    public List<AvchatGiftData> getUser_bag_gift_lists() {
        return user_bag_gift_lists;
    }
}
