/*
 * Keeps the count and last refresh time for each gift instance. clone() gives each combo row its
 * own copy, so counts do not leak between rows.
 */
package com.yr.agora.bean;

import com.zhangyf.gift.bean.GiftIdentify;

/**
 * The base of a gift shown in a gift-combo row: keeps the count the row shows and the time of its
 * last update, and copies itself for the row (subclasses keep id, size, stay time and user).
 */
public abstract class BaseGiftBean implements GiftIdentify, Cloneable {
    /**
     * Starts at 0 and changes only through setTheGiftCount.
     */
    private int giftCount;
    private long latestRefreshTime;

    @Override
    public int getTheGiftCount() {
        return giftCount;
    }

    @Override
    public void setTheGiftCount(int count) {
        giftCount = count;
    }

    @Override
    public long getTheLatestRefreshTime() {
        return latestRefreshTime;
    }

    @Override
    public void setTheLatestRefreshTime(long time) {
        latestRefreshTime = time;
    }

    /**
     * Object.clone makes a shallow copy: primitive fields are copied, while subclass object fields
     * stay shared. Cloneable is implemented, so the call does not throw.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
