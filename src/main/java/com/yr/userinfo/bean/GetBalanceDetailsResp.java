/*
 * Pairs a page of obtain or consume log rows with the gold_name string sent alongside them; both
 * are read-only.
 */
package com.yr.userinfo.bean;

import java.util.List;

/**
 * Reply of GET /v1/wallet/obtain-log, GET /v1/wallet/consume-log: the coin obtain/consume log. Its fields are added with the screens that read them.
 */
public class GetBalanceDetailsResp {
    private String gold_name;
    private List<BalancedetailsItem> lists;

    public String getGold_name() {
        return gold_name;
    }

    public List<BalancedetailsItem> getLists() {
        return lists;
    }
}
