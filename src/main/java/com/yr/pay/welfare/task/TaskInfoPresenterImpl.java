/*
 * Fetches task data for TaskInfoView through TaskLevelApi and switches the view's loading states
 * around each request. loadInitTaskInfo is the first full-screen load with a failure view, while
 * loadTaskPage sends a task id to rewardTask and redraws the lists from the returned TaskInfoResp.
 */
package com.yr.pay.welfare.task;

import android.annotation.SuppressLint;
import android.content.Context;

import com.yr.base.mvp.BasePresenter;
import com.yr.base.observer.RespTransformers;
import com.yr.base.observer.ResultObserver;
import com.yr.pay.api.TaskLevelApi;
import com.yr.pay.bean.TaskInfoResp;

public class TaskInfoPresenterImpl extends BasePresenter<TaskInfoView> implements TaskInfoPresenter {


    public TaskInfoPresenterImpl(Context context, TaskInfoView view) {
        super(context, view);
    }

    @SuppressLint("CheckResult")
    public void loadTaskPage(int current_id) {
        // showLoadingView and hideLoadingView are not declared in TaskInfoView, so they come from
        // IView; the loader is hidden on both success and failure.
        mView.showLoadingView();
        TaskLevelApi.rewardTask(1,current_id)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<TaskInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(TaskInfoResp taskInfoResp) {
                        mView.showTaskInfo(taskInfoResp);
                        mView.hideLoadingView();
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideLoadingView();
                    }
                });
    }

    @SuppressLint("CheckResult")
    public void loadInitTaskInfo(){
        mView.showInitLoadingView();
        TaskLevelApi.getTaskInfo(1)
                .map(RespTransformers.dataCheck())
                .subscribeWith(new ResultObserver<TaskInfoResp>(mView, mCompositeDisposable) {
                    @Override
                    public void handleResult(TaskInfoResp taskInfoResp) {
                        // The loader is hidden before showTaskInfo here, unlike loadTaskPage; on
                        // failure it is hidden first and the server message goes to
                        // showInitFailedView.
                        mView.hideInitLoadingView();
                        mView.showTaskInfo(taskInfoResp);
                    }

                    @Override
                    public void handleException(Throwable e, String code, String msg) {
                        mView.hideInitLoadingView();
                        mView.showInitFailedView(msg);
                    }
                });
    }
}
