/*
 * Wraps one LiveTaskBean, passed in at construction and returned as the same reference by getTask.
 */
package com.yr.agora.holder;

import com.yr.agora.bean.LiveTaskBean;

public class LiveTaskHolder {
    private LiveTaskBean task;

    public LiveTaskHolder(LiveTaskBean task) {
        this.task = task;
    }

    public LiveTaskBean getTask() {
        return task;
    }
}
