/*
 * Static wrappers over TaskLevelService for task, recharge-reward and user-level calls. Each
 * fetches the service from NetworkManager, runs the request on the IO scheduler and delivers on
 * the Android main thread. Arguments are passed through unchanged.
 */
package com.yr.pay.api;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;

import com.yr.network.NetworkManager;
import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.pay.bean.TaskInfoResp;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

public class TaskLevelApi {

    public static Observable<BaseNewRespBean<TaskInfoResp>> getTaskInfo(int scene) {
        return taskLevelService().getTaskInfo(scene)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * scene and task_id go out as form fields of the reward POST; the response has the same type
     * as getTaskInfo.
     */
    public static Observable<BaseNewRespBean<TaskInfoResp>> rewardTask(int scene, int task_id) {
        return taskLevelService().rewardTask(scene, task_id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo() {
        return taskLevelService().getRechargeInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * aId is sent as the a_id form field; the response uses the same bean type as getRechargeInfo.
     */
    public static Observable<BaseNewRespBean<RechargeInfoRespBean>> getRechargeReward(String aId) {
        return taskLevelService().getRechargeReward(aId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<BaseNewRespBean<GetUserLevelInfoRespBean>> getUserLevelInfo() {
        return taskLevelService().getUserLevelInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Posts aId to the user-level reward endpoint and receives a list of level cards.
     */
    public static Observable<BaseNewRespBean<List<LevelCardBean>>> getLevelCards(String aId) {
        return taskLevelService().getLevelCards(aId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Fetched per call, as in PaymentApi, so no service instance is kept in this class.
     */
    private static TaskLevelService taskLevelService() {
        return NetworkManager.getInstance().getService(TaskLevelService.class);
    }
}
