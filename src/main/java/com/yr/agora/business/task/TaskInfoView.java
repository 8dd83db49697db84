/*
 * Callbacks the task presenter uses: toggle the initial loading view, render a task response, and
 * deliver a live task that is ready.
 */
package com.yr.agora.business.task;

import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.base.mvp.IView;

public interface TaskInfoView extends IView {

    void showInitLoading();

    void hideInitLoading();

    void showTaskInfo(TaskInfoRespBean info);

    void onLiveTaskReady(TaskInfoRespBean.TaskEntity taskBean);
}
