/*
 * A read-only row of the obtain or consume log: amount, content and time as in AccountData, plus a
 * gift image and a count.
 */
package com.yr.userinfo.bean;

/**
 * One row of the obtain or consume log (GET /v1/wallet/obtain-log, /consume-log).
 */
public class BalancedetailsItem {
    private String amount;
    private String content;
    private String time;
    private String gift_images;
    /**
     * num is a string here, while MiLiIncomeDetailBean.ListBean keeps the same count as an int.
     */
    private String num;

    public String getAmount() {
        return amount;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getNum() {
        return num;
    }
}
