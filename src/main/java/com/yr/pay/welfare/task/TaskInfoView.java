/*
 * Callbacks the task presenter uses to switch the task screen between initial loading, failure and
 * content.
 */
package com.yr.pay.welfare.task;

import com.yr.base.mvp.IView;
import com.yr.pay.bean.TaskInfoResp;

public interface TaskInfoView extends IView {
    void showInitLoadingView();
    void hideInitLoadingView();

    void showInitFailedView(String msg);

    void showTaskInfo(TaskInfoResp taskInfoResp);
}
