/*
 * Stand-in for RewardLayout (com.zhangyf.gift), which no registry serves: what RewardLayout needs
 * to know of a gift shown in one of its rows.
 */
package com.zhangyf.gift.bean;

public interface GiftIdentify {

    int getTheGiftId();

    void setTheGiftId(int gid);

    int getTheUserId();

    void setTheUserId(int uid);

    /** The count the row shows, kept by the adapter. */
    int getTheGiftCount();

    void setTheGiftCount(int count);

    /** How many gifts one send carries. */
    int getTheSendGiftSize();

    void setTheSendGiftSize(int size);

    /** How long (ms) the row stays after its last update. */
    long getTheGiftStay();

    void setTheGiftStay(long stay);

    long getTheLatestRefreshTime();

    void setTheLatestRefreshTime(long time);
}
