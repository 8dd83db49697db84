/*
 * Holds one reply of the lucky wheel screen. Prizes are shared GiftInfo objects, and the nested
 * GiveInfo, DrawInfo and TipsInfo types describe the free-draw gift, each draw button and each
 * winner line. Only balance and free_num have setters, so the screen can update these two counts
 * in place after a draw without reloading the whole wheel.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The lucky wheel (/v1/turntable/list): its eight prizes, the balance, free draws, the gift that gives free draws, the two draw buttons and the latest winners.
 */
public class GameGiftsResp {
    private List<GiftInfo> list;
    private int balance;
    /**
     * Number of draws the user can make without paying; changed through setFree_num after a draw.
     */
    private int free_num;
    private GiveInfo give;
    private DrawInfo draw1;
    private DrawInfo draw10;
    private List<TipsInfo> last_prize_record;
    public List<GiftInfo> getList() { return list; }
    public int getBalance() { return balance; }
    public void setBalance(int balance) { this.balance = balance; }
    public int getFree_num() { return free_num; }
    public void setFree_num(int free_num) { this.free_num = free_num; }
    public GiveInfo getGive() { return give; }
    public DrawInfo getDraw1() { return draw1; }
    public DrawInfo getDraw10() { return draw10; }
    public List<TipsInfo> getLast_prize_record() { return last_prize_record; }

    public static class GiveInfo {
        private int gift_id;
        private String gift_name;
        private int gift_price;
        /**
         * How many free draws sending this gift grants.
         */
        private int give_free_num;
        public int getGift_id() { return gift_id; }
        public String getGift_name() { return gift_name; }
        public int getGift_price() { return gift_price; }
        public int getGive_free_num() { return give_free_num; }
    }

    public static class DrawInfo {
        /**
         * How many draws one press of this button makes.
         */
        private int draw_num;
        /**
         * Price shown on the button as ready-made text, not a number to compute with.
         */
        private String price_text;
        public int getDraw_num() { return draw_num; }
        public String getPrice_text() { return price_text; }
    }

    public static class TipsInfo {
        private String image;
        private String text;
        public String getImage() { return image; }
        public String getText() { return text; }
    }
}
