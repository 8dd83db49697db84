/*
 * Wraps one page of recharge log rows. getLists returns the stored list itself, or null when it
 * was never set.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * Reply of GET /v1/wallet/recharge-log: the recharge log. Its fields are added with the screens that read them.
 */
public class GetAccountDataResp {
    private List<AccountData> lists;

    public List<AccountData> getLists() {
        return lists;
    }
}
