/*
 * One card per level, with its claim state as an int code and its rewards as RewardListEntity
 * items; the parent response keeps these cards in card_list.
 */
package com.yr.pay.bean;

import java.util.List;

/** The gift card of one level: get_status 1 claimable, 2 level too low, 3 claimed. */
public class LevelCardBean {
    private String id;
    private String name;
    private int level;
    /**
     * Only the three codes in the class comment are defined; any other value, including 0 when
     * unset, falls outside them, so callers need a default branch.
     */
    private int get_status;
    private List<RewardListEntity> reward_list;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getLevel() {
        return level;
    }

    public int getGet_status() {
        return get_status;
    }

    public List<RewardListEntity> getReward_list() {
        return reward_list;
    }

    public static class RewardListEntity {
        private String type;
        private String title;
        private String icon;
        private String remark;
        private String animation;

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getIcon() {
            return icon;
        }

        public String getRemark() {
            return remark;
        }

        public String getAnimation() {
            return animation;
        }
    }
}
