/*
 * A read-only backpack prop with a name, an image and a count. Unlike AvchatGiftData, it carries
 * no price text.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/gift/prop-list: one prop in the backpack. Its fields are added with the screens that read them.
 */
public class BackPackPropItemBean {
    private String name;
    private String images;
    private int gift_num;

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public int getGift_num() {
        return gift_num;
    }
}
