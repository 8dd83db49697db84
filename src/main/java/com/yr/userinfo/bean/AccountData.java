/*
 * A read-only row of the recharge log. Amount and time are strings, so any formatting arrives
 * unchanged from the reply.
 */
package com.yr.userinfo.bean;

/**
 * One row of the recharge log (GET /v1/wallet/recharge-log).
 */
public class AccountData {
    private String amount;
    private String content;
    private String time;

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
