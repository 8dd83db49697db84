/*
 * user_money stays a string as received, so comparing it with a task's money means parsing both
 * first.
 */
package com.yr.pay.bean;

import java.util.List;

/** The daily recharge tasks (task/recharge-info): what the user recharged today and each task. */
public class RechargeInfoRespBean {
    private String user_money;
    private List<RechargeTask> list;

    public String getUser_money() {
        return user_money;
    }

    public List<RechargeTask> getList() {
        return list;
    }
}
