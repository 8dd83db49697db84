/*
 * Holds one reply of the treasure-box screen: the ConfigEntity settings, the box list, the
 * selectable open counts and the winners marquee. Unlike the wheel reply it has no setters, so the
 * balance after opening a box has to come from TreasureGiftBean.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The treasure-box game (/v1/lottery-activity/list): its settings, the four boxes with their prices, the open counts to pick from, the balance and the latest winners.
 */
public class GameTreasureLotteryBean {
    private ConfigEntity config;
    private List<ListEntity> list;
    /**
     * Open counts arrive as strings, so they must be parsed before they are used as numbers.
     */
    private List<String> count_list;
    private int balance;
    private List<Last_prize_recordEntity> last_prize_record;
    public ConfigEntity getConfig() { return config; }
    public List<ListEntity> getList() { return list; }
    public List<String> getCount_list() { return count_list; }
    public int getBalance() { return balance; }
    public List<Last_prize_recordEntity> getLast_prize_record() { return last_prize_record; }

    public static class ConfigEntity {
        private int status;
        private String remark;
        private int exchange_status;
        public int getStatus() { return status; }
        public String getRemark() { return remark; }
        public int getExchange_status() { return exchange_status; }
    }

    public static class ListEntity {
        private int id;
        /**
         * Coins that one opening of this box costs, as a plain int.
         */
        private int coin;
        public int getId() { return id; }
        public int getCoin() { return coin; }
    }

    public static class Last_prize_recordEntity {
        private String image;
        private String text;
        public String getImage() { return image; }
        public String getText() { return text; }
    }
}
