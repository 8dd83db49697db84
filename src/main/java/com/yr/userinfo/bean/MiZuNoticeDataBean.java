/*
 * Three read-only notice switches, each 1 for shown or 2 for hidden. An unset switch reads 0,
 * which is neither.
 */
package com.yr.userinfo.bean;

/**
 * Hide-notice switches of a Mizu VIP: 1 shown, 2 hidden.
 */
public class MiZuNoticeDataBean {
    private int online_notice;
    private int recharge_notice;
    private int gift_notice;

    public int getOnline_notice() {
        return online_notice;
    }

    public int getRecharge_notice() {
        return recharge_notice;
    }

    public int getGift_notice() {
        return gift_notice;
    }
}
