/*
 * Shared by GameGiftsResp, RewardGiftResp, TreasureGiftBean and GameTreasureLotteryBean's draws,
 * so a change to its fields reaches every game reply.
 */
package com.yr.agora.bean;

/**
 * One prize of a game draw (turntable or treasure box): the gift, its picture and how many.
 */
public class GiftInfo {
    private int id;
    private String title;
    private String image;
    private int num;
    public int getId() { return id; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
    public int getNum() { return num; }
}
