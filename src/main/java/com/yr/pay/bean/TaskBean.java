/*
 * One task row: the state code decides what the button does, btn_title labels it, and reward_list
 * gives what the task pays as title and count strings.
 */
package com.yr.pay.bean;

import java.util.List;

/** One task: record_status 1 reward to claim, 2 to do (btn_type 1 jumps to jump_page), 3 claimed. */
public class TaskBean {
    private int task_id;
    private String title;
    private String icon_url;
    private String complete_text;
    private String btn_title;
    private int btn_type;
    private String jump_page;
    /**
     * Unset reads as 0, which none of the three codes covers.
     */
    private int record_status;
    private List<RewardList> reward_list;

    public int getTask_id() {
        return task_id;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_url() {
        return icon_url;
    }

    public String getComplete_text() {
        return complete_text;
    }

    public String getBtn_title() {
        return btn_title;
    }

    public int getBtn_type() {
        return btn_type;
    }

    public String getJump_page() {
        return jump_page;
    }

    public int getRecord_status() {
        return record_status;
    }

    public List<RewardList> getReward_list() {
        return reward_list;
    }

    public static class RewardList {
        private String title;
        private String num;

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }
    }
}
