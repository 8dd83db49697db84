/*
 * Read-only reply pairing the RechargeTask list with user_money. Both this amount and a task's
 * money are strings, so comparing them needs parsing first.
 */
package com.yr.agora.bean;

import java.util.List;

/**
 * The daily recharge tasks and what the user recharged today.
 */
public class RechargeInfoRespBean {
    private List<RechargeTask> list;
    private String user_money;
    public List<RechargeTask> getList() { return list; }
    public String getUser_money() { return user_money; }
}
