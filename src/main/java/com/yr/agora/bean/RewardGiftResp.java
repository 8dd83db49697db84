/*
 * Read-only draw result built from GiftInfo entries. free_num and balance match the two fields
 * GameGiftsResp lets the screen set, so the wheel state can be updated from this result.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The result of a wheel draw (/v1/turntable/draw): the prizes in the order drawn, the prizes won, free draws left and the balance.
 */
public class RewardGiftResp {
    private List<GiftInfo> prize_record_list;
    private List<GiftInfo> prize_list;
    private int free_num;
    private int balance;
    public List<GiftInfo> getPrize_record_list() { return prize_record_list; }
    public List<GiftInfo> getPrize_list() { return prize_list; }
    public int getFree_num() { return free_num; }
    public int getBalance() { return balance; }
}
