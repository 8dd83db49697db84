package com.yr.pay.api;

import O00000o.O000000o.O0000o00;

import O0000Oo0.O0000oO.O00000o0_2;
import O0000Oo0.O0000oO.O00000oO_2;
import O0000Oo0.O0000oO.O00000oo_2;
import O0000Oo0.O0000oO.O0000o0O;

import com.yr.pay.bean.GetUserLevelInfoRespBean;
import com.yr.pay.bean.LevelCardBean;
import com.yr.pay.bean.RechargeInfoRespBean;
import com.yr.pay.bean.TaskInfoResp;
import com.yr.usermanager.model.BaseNewRespBean;

import java.util.List;

public interface TaskLevelService {

    @O00000oO_2
    @O0000o0O("/v1/task/info")
    O0000o00<BaseNewRespBean<TaskInfoResp>> getTaskInfo(@O00000o0_2("scene") int scene);

    /**
     * Shares TaskInfoResp with getTaskInfo, so both bodies must fit that one bean.
     */
    @O00000oO_2
    @O0000o0O("/v1/task/reward")
    O0000o00<BaseNewRespBean<TaskInfoResp>> rewardTask(@O00000o0_2("scene") int scene,
                                                @O00000o0_2("task_id") int task_id);

    @O00000oo_2("/v1/task/recharge-info")
    O0000o00<BaseNewRespBean<RechargeInfoRespBean>> getRechargeInfo();

    @O00000oO_2
    @O0000o0O("/v1/task/recharge-reward")
    O0000o00<BaseNewRespBean<RechargeInfoRespBean>> getRechargeReward(@O00000o0_2("a_id") String aId);


    /**
     * Unlike getUserLevelInfo, this one wraps a list rather than a single bean.
     */
    @O00000oO_2
    @O0000o0O("/v1/user-level/reward")
    O0000o00<BaseNewRespBean<List<LevelCardBean>>> getLevelCards(@O00000o0_2("a_id") String aId);

    @O00000oo_2("/v1/user-level/info")
    O0000o00<BaseNewRespBean<GetUserLevelInfoRespBean>> getUserLevelInfo();
}
