/*
 * Maps the JSON keys daily and newcomer onto clearer field names through SerializedName, so the
 * keys must stay fixed even if the fields are renamed.
 */
package com.yr.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/** The daily and newcomer tasks (task/info, task/reward), under the keys the live room's task list reads too. */
public class TaskInfoResp {
    @SerializedName("daily")
    private List<TaskBean> dailyTask;
    @SerializedName("newcomer")
    private List<TaskBean> newbieTask;

    public List<TaskBean> getDailyTask() {
        return dailyTask;
    }

    public List<TaskBean> getNewbieTask() {
        return newbieTask;
    }
}
