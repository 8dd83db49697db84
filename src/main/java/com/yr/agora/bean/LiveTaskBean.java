/*
 * Holds one task either as parsed or as built directly with the four-argument constructor; the
 * empty constructor leaves every field at 0. condition_num counts seconds, so a value of 90 means
 * a minute and a half of watching left. Lists of these reach the room view through
 * LivePlayListener.getLiveRoomTask.
 */
package com.yr.agora.bean;

/**
 * The room's current watch-time task (/v1/task/live): seconds left, id, state (1 to claim) and button type.
 */
public class LiveTaskBean {
    private int condition_num;
    private int task_id;
    private int record_status;
    private int btn_type;
    public int getCondition_num() { return condition_num; }
    public int getTask_id() { return task_id; }
    public int getRecord_status() { return record_status; }
    public int getBtn_type() { return btn_type; }
    public LiveTaskBean() {
    }
    public LiveTaskBean(int condition_num, int task_id, int record_status, int btn_type) {
        this.condition_num = condition_num;
        this.task_id = task_id;
        this.record_status = record_status;
        this.btn_type = btn_type;
    }
}
