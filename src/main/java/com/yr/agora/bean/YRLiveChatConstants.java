/*
 * Integer codes for the kinds of live-chat entries, running 0 through 10 with no gaps or repeats,
 * so each can serve as its own case label when dispatching on a message's type.
 */
package com.yr.agora.bean;

public class YRLiveChatConstants {
    /**
     * 文本类型
     */
    public static final int TEXT_TYPE = 0;
    public static final int SYSTEM = 1;
    /**
     * 幸运礼物
     */
    public static final int LUCK_WHEEL = 2;
    /**
     * PK等待
     */
    public static final int PK_WAITING = 3;
    /**
     * 礼物广播
     */
    public static final int GIFT_TYPE = 4;
    /**
     * 关注广播
     */
    public static final int FOLLOW_TYPE = 5;

    public static final int GIFT_BOX = 6;
    public static final int TREASURE_BOX = 7;
    public static final int PK_TIP = 8;
    /**
     * 加入 粉丝团
     */
    public static final int JOIN_FANS_CLUB = 9;

    /**
     * 加入 守护
     */
    public static final int JOIN_GUARDIAN = 10;


}
