/*
 * Holds the read-only settlement log: the account's credit as a long, the clearing way, a percent
 * int and a clearing_credit string. Then come per-entry rows with date, credit, pay and charge
 * strings and a status int.
 */
package com.yr.userinfo.bean;

import java.util.ArrayList;

/**
 * Reply of GET /v1/wallet/checkout-log: the settlement log. Its fields are added with the screens that read them.
 */
public class MiLiJSDetailBean {
    /**
     * credit is a long at the top level but a string in each ListBean row, so the two cannot be
     * read the same way.
     */
    private long credit;
    private String clearing_way;
    /**
     * percent is a whole int; the class does no arithmetic with it.
     */
    private int percent;
    private String clearing_credit;
    private ArrayList<ListBean> list;

    public long getCredit() {
        return credit;
    }

    public String getClearing_way() {
        return clearing_way;
    }

    public int getPercent() {
        return percent;
    }

    public String getClearing_credit() {
        return clearing_credit;
    }

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String date;
        private String credit;
        private String pay;
        private String charge;
        /**
         * Row status is an int with no meaning given here; an unset value reads 0.
         */
        private int status;

        public String getDate() {
            return date;
        }

        public String getCredit() {
            return credit;
        }

        public String getPay() {
            return pay;
        }

        public String getCharge() {
            return charge;
        }

        public int getStatus() {
            return status;
        }
    }
}
