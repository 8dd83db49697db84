/*
 * Holds three task lists, live, daily and newcomer, all of the same TaskEntity type, so a task has
 * the same fields whatever its section. Each TaskEntity carries its button title and type,
 * record_status, condition_num and jump_page, plus TaskGiftEntity rewards with icon, title and
 * count.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The task page (/v1/task/info, /v1/task/reward): watch-time, daily and newcomer tasks.
 */
public class TaskInfoRespBean {
    private List<TaskEntity> live;
    private List<TaskEntity> daily;
    private List<TaskEntity> newcomer;
    public List<TaskEntity> getLive() { return live; }
    public List<TaskEntity> getDaily() { return daily; }
    public List<TaskEntity> getNewcomer() { return newcomer; }

    public static class TaskEntity {
        private int task_id;
        private String title;
        private String icon_url;
        private String complete_text;
        private String btn_title;
        private int btn_type;
        /**
         * record_status, btn_type and condition_num have the same names and int types as in
         * LiveTaskBean, which holds the room's current task.
         */
        private int record_status;
        private int condition_num;
        private String jump_page;
        private List<TaskGiftEntity> reward_list;
        public int getTask_id() { return task_id; }
        public String getTitle() { return title; }
        public String getIcon_url() { return icon_url; }
        public String getComplete_text() { return complete_text; }
        public String getBtn_title() { return btn_title; }
        public int getBtn_type() { return btn_type; }
        public int getRecord_status() { return record_status; }
        public int getCondition_num() { return condition_num; }
        public String getJump_page() { return jump_page; }
        public List<TaskGiftEntity> getReward_list() { return reward_list; }
    }

    public static class TaskGiftEntity {
        private String icon;
        private String title;
        /**
         * Reward count as an int, whereas RechargeTask rewards carry theirs as a string.
         */
        private int num;
        public String getIcon() { return icon; }
        public String getTitle() { return title; }
        public int getNum() { return num; }
    }
}
