/*
 * One read-only backpack item, shared by the medal list and the other list. The expiry is a string
 * kept as sent, and animation is a separate value from the static images.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/gift/medal-lists, GET /v1/gift/other-list: one backpack item (medal, mount, frame, bubble, notice). Its fields are added with the screens that read them.
 */
public class BackpackBean {
    private int id;
    private String name;
    private String images;
    private String animation;
    private String remark;
    private String expire_time;
    private int gift_num;
    /**
     * The class does not define what each status value means; an unset status reads 0.
     */
    private int status;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImages() {
        return images;
    }

    public String getAnimation() {
        return animation;
    }

    public String getRemark() {
        return remark;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public int getGift_num() {
        return gift_num;
    }

    public int getStatus() {
        return status;
    }
}
