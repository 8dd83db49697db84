/*
 * One threshold task, with its money target as a string and its claim state as an int code; the
 * rewards are RewardEntity items with an icon, title and count.
 */
package com.yr.pay.bean;

import java.util.List;

/** One daily recharge task: get_status 1 claimable, 2 not reached, 3 claimed. */
public class RechargeTask {
    private String id;
    private String name;
    private String money;
    /**
     * Unset reads as 0, which matches none of the three codes in the class comment.
     */
    private int get_status;
    private List<RewardEntity> reward_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getGet_status() {
        return get_status;
    }

    public List<RewardEntity> getReward_list() {
        return reward_list;
    }

    public static class RewardEntity {
        private String icon;
        private String title;
        private String num;

        public String getIcon() {
            return icon;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
