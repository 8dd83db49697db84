/*
 * Carries one gift event as received. It names the sender by user_nickname and user_avatar, the
 * receiver by to_nickname or to_user_nickname, and the gift by name, images, count and animation.
 * All fields are read-only, and amounts such as gift_price_text and gold are plain strings for
 * display, so nothing here computes with them.
 */
package com.yr.agora.bean;

/**
 * A gift message of the room or call: sender, receiver, gift and the effect to play.
 */
public class GiftAnimationBean {
    private String from_gift_images;
    private String gift_animation;
    private String gift_images;
    private String gift_name;
    /**
     * Number of gifts in this event, held as an int unlike the price and gold texts.
     */
    private int gift_num;
    private String gift_price_text;
    private String gold;
    private String gold_name;
    private String lucky_get;
    private int msg_type;
    private String to_nickname;
    private String to_user_nickname;
    private String user_avatar;
    private String user_nickname;

    public String getFrom_gift_images() {
        return from_gift_images;
    }

    public String getGift_animation() {
        return gift_animation;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public String getGift_price_text() {
        return gift_price_text;
    }

    public String getGold() {
        return gold;
    }

    public String getGold_name() {
        return gold_name;
    }

    public String getLucky_get() {
        return lucky_get;
    }

    public int getMsg_type() {
        return msg_type;
    }

    public String getTo_nickname() {
        return to_nickname;
    }

    public String getTo_user_nickname() {
        return to_user_nickname;
    }

    public String getUser_avatar() {
        return user_avatar;
    }

    public String getUser_nickname() {
        return user_nickname;
    }
}
