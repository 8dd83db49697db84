/*
 * Drives the task screen over AgoraApi. loadTasks fetches a page's tasks under the initial loading
 * view, and claimReward claims one task under the regular loading view. Both responses pass
 * through RespTransformers.dataCheck and arrive as a full TaskInfoRespBean, which is handed to
 * showTaskInfo. After a live claim, the refreshed live list decides the next notice. Either the
 * next ready live task goes to the view, or a LiveTaskHolder carrying null is posted on EventBus.
 */
package com.yr.agora.business.task;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.agora.api.AgoraApi;
import com.yr.agora.bean.TaskInfoRespBean;
import com.yr.agora.holder.LiveTaskHolder;
import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;

import org.greenrobot.eventbus.EventBus;

/**
 * 任务presenter
 */
public class TaskInfoPresenterImpl extends BasePresenter<TaskInfoView> implements TaskInfoPresenter {


    public TaskInfoPresenterImpl(Context context, TaskInfoView view) {
        super(context, view);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @SuppressLint("CheckResult")
    @Override
    public void claimReward(int page, int taskId, boolean isLive) {
        mView.showLoadingView();
        // The claim response is the whole refreshed task list, which redraws the screen instead of
        // patching one row.
        AgoraApi.claimTaskReward(page, taskId)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<TaskInfoRespBean>(this.mView, this.mCompositeDisposable) {
                    @Override
                    public void handleResult(TaskInfoRespBean taskInfoRespBean) {
                        mView.showTaskInfo(taskInfoRespBean);
                        mView.hideLoadingView();
                        mView.toastMessage("领取成功");
                        // Picks the first live entry with record_status 2 and btn_type 2 and
                        // passes it to onLiveTaskReady. If the live list is null or holds no such
                        // entry, a null holder is posted instead.
                        if (isLive) {//如果直播间任务，领取成功后，需要重新通知
                            boolean notifyLive = true;
                            if (taskInfoRespBean.getLive() != null) {
                                for (TaskInfoRespBean.TaskEntity taskBean : taskInfoRespBean.getLive()) {
                                    if (taskBean.getRecord_status() == 2 && taskBean.getBtn_type() == 2) {
                                        mView.onLiveTaskReady(taskBean);
                                        notifyLive = false;
                                        break;
                                    }
                                }
                            }
                            if (notifyLive) {
                                EventBus.getDefault().post(new LiveTaskHolder(null));
                            }
                        }
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                        mView.hideLoadingView();
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });
    }

    @SuppressLint("CheckResult")
    @Override
    public void loadTasks(int page) {
        // On success, the list is shown before the initial loading view is hidden. The failure
        // handler below does nothing, so on error the loading view is left as showInitLoading set
        // it.
        mView.showInitLoading();
        AgoraApi.getTaskInfo(page)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<TaskInfoRespBean>(this.mView, this.mCompositeDisposable) {
                    @Override
                    public void handleResult(TaskInfoRespBean taskInfoRespBean) {
                        mView.showTaskInfo(taskInfoRespBean);
                        mView.hideInitLoading();
                    }

                    @Override
                    public void handleException(Throwable throwable, String code, String msg) {
                    }

                    @Override
                    public boolean isToastBusinessError() {
                        return false;
                    }

                    @Override
                    public boolean isToastCommError() {
                        return false;
                    }
                });

    }
}
