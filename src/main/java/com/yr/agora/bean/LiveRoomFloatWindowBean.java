/*
 * Carries one ranking entry for a scrolling marquee: position number, user id, rank name, current
 * credit and gift id, each set through a plain setter. As a MarqueeItem it hands only the rank
 * name to the marquee, so the other fields travel with the item but are never shown as its text.
 */
package com.yr.agora.bean;

import com.yr.uikit.marqueeview.MarqueeItem;

public class LiveRoomFloatWindowBean implements MarqueeItem {

    private int no;
    private int uid;
    private String rank_name;
    private int current_credit;
    private int gift_id;

    public int getCurrent_credit() {
        return current_credit;
    }

    public int getGift_id() {
        return gift_id;
    }

    public int getNo() {
        return no;
    }

    public String getRank_name() {
        return rank_name;
    }

    public int getUid() {
        return uid;
    }

    public void setCurrent_credit(int current_credit) {
        this.current_credit = current_credit;
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setNo(int no) {
        this.no = no;
    }

    public void setRank_name(String rank_name) {
        this.rank_name = rank_name;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    @Override
    public CharSequence marqueeMessage() {
        return rank_name;
    }
}
