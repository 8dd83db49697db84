/*
 * A read-only backpack gift holding an image, a name and a price text as strings, plus a count.
 */
package com.yr.userinfo.bean;

/**
 * One gift in the backpack (GET /v1/gift/bag-list).
 */
public class AvchatGiftData {
    private String images;
    private String name;
    /**
     * Kept as display text, not as a number, so no arithmetic is done on it here.
     */
    private String price_text;
    private int gift_num;

    public String getImages() {
        return images;
    }

    public String getName() {
        return name;
    }

    public String getPrice_text() {
        return price_text;
    }

    public int getGift_num() {
        return gift_num;
    }
}
