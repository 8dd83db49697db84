/*
 * Holds the read-only income log: an ArrayList of rows, each with amount, content and time
 * strings, a gift image and an int num. The list getter returns the stored list itself.
 */
package com.yr.userinfo.bean;

import java.util.ArrayList;

/**
 * Reply of GET /v1/wallet/income-log: the income log. Its fields are added with the screens that read them.
 */
public class MiLiIncomeDetailBean {
    private ArrayList<ListBean> list;

    public ArrayList<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String amount;
        private String content;
        private String time;
        private String gift_images;
        /**
         * num is an int here but a string in BalancedetailsItem, so code that shows both kinds of
         * row must convert one of them.
         */
        private int num;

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

        public int getNum() {
            return num;
        }
    }
}
