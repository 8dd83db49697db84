/*
 * Actions the task screen calls: load a page's tasks, or claim one task's reward.
 */
package com.yr.agora.business.task;

import com.yr.base.mvp.IPresenter;

public interface TaskInfoPresenter extends IPresenter {
    void claimReward(int claim_page, int task_id, boolean isLive);

    void loadTasks(int claim_page);
}
