/*
 * Read-only task record. money and the rewards' num are strings, while get_status is an int. Each
 * RewardEntity pairs an icon and title with its num text, and reward_list keeps the order
 * received.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * One daily recharge task (/v1/task/recharge-info): the amount to reach, its rewards and its state (1 to claim, 2 not reached, 3 claimed).
 */
public class RechargeTask {
    private String id;
    private String name;
    private String money;
    private int get_status;
    private List<RewardEntity> reward_list;
    public String getId() { return id; }
    public String getName() { return name; }
    public String getMoney() { return money; }
    public int getGet_status() { return get_status; }
    public List<RewardEntity> getReward_list() { return reward_list; }

    public static class RewardEntity {
        private String num;
        private String title;
        private String icon;
        public String getNum() { return num; }
        public String getTitle() { return title; }
        public String getIcon() { return icon; }
    }
}
