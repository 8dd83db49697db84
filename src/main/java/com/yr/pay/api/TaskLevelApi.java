package com.yr.pay.api;

import O00000o.O000000o.O0000o00;
import O00000o.O000000o.O000O00o.O00000Oo_2;
import O00000o.O000000o.O0000oOo.O00000Oo.O000000o_2;

import com.yr.network.NetworkManager;
import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.pay.bean.TaskInfoResp;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

/**
 * Static entry points for task and user-level calls. Each one applies the same two chained calls
 * as PaymentApi before returning.
 */
public class TaskLevelApi {

    public static O0000o00<BaseNewRespBean<TaskInfoResp>> getTaskInfo(int scene) {
        return taskLevelService().getTaskInfo(scene)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * Returns the same TaskInfoResp type as getTaskInfo.
     */
    public static O0000o00<BaseNewRespBean<TaskInfoResp>> rewardTask(int scene, int task_id) {
        return taskLevelService().rewardTask(scene, task_id)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo() {
        return taskLevelService().getRechargeInfo()
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }


    /**
     * aId is sent as the "a_id" field. The response type is shared with getRechargeInfo.
     */
    public static O0000o00<BaseNewRespBean<RechargeInfoRespBean>> getRechargeReward(String aId) {
        return taskLevelService().getRechargeReward(aId)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    public static O0000o00<BaseNewRespBean<GetUserLevelInfoRespBean>> getUserLevelInfo() {
        return taskLevelService().getUserLevelInfo()
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }

    /**
     * Posts to /v1/user-level/reward and returns a list of LevelCardBean.
     */
    public static O0000o00<BaseNewRespBean<List<LevelCardBean>>> getLevelCards(String aId) {
        return taskLevelService().getLevelCards(aId)
                .O00000Oo(O00000Oo_2.O00000Oo())
                .O000000o(O000000o_2.O000000o());
    }


    private static TaskLevelService taskLevelService() {
        return NetworkManager.getInstance().getService(TaskLevelService.class);
    }
}
