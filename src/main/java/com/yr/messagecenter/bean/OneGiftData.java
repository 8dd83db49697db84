/*
 * A read-only gift record that can travel in a Bundle because it is Serializable. No
 * serialVersionUID is declared, so Java derives one from the class's shape.
 */
package com.yr.messagecenter.bean;

import java.io.Serializable;

/**
 * One gift as GET /v1/gift/get-info answers it; also read from the requested-gift IM notice and
 * passed to dialogs through a Bundle, hence Serializable.
 */
public class OneGiftData implements Serializable {

    private int gift_id;
    private String gift_name;
    private String gift_images;
    /**
     * gift_num is a String while gift_price is an int, so counts and prices need different
     * handling.
     */
    private String gift_num;
    private int gift_price;
    private String gold_name;

    public int getGift_id() {
        return gift_id;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getGift_num() {
        return gift_num;
    }

    public int getGift_price() {
        return gift_price;
    }

    public String getGold_name() {
        return gold_name;
    }
}
