/*
 * Pairs a row's payload with the view type that a multi-item BaseQuickAdapter reads through
 * getItemType; getData hands back the payload uncast, so the reader must cast it by type.
 */
package com.yr.agora.business.task;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * One row of the task list: a section title (type 1, data a String) or a task (type 2 watch-time,
 * type 3 daily or newcomer; data a TaskInfoRespBean.TaskEntity).
 */
public class TaskListItem implements MultiItemEntity {
    private final Object data;
    private final int itemType;

    public TaskListItem(Object data, int itemType) {
        this.data = data;
        this.itemType = itemType;
    }

    public Object getData() {
        return data;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
