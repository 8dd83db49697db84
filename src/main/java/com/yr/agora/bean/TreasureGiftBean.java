/*
 * Read-only open result; balance is what is left after opening, newer than the balance in
 * GameTreasureLotteryBean, which has no setter of its own.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The result of opening a treasure box (/v1/lottery-activity/draw): the prizes won and the balance left.
 */
public class TreasureGiftBean {
    private int balance;
    private List<GiftInfo> prize_list;
    public int getBalance() { return balance; }
    public List<GiftInfo> getPrize_list() { return prize_list; }
}
