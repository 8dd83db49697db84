/*
 * Holds recharge data parsed from JSON by Gson: top-level balance, default pay type, gold name and
 * offer texts, a list of payment methods, and under each method a list of purchasable amounts.
 * Callers walk getPayment_lists, then each PaymentData's getRecharge_amount_lists. Fields without
 * @SerializedName take the JSON key of the same name. Only wechat_quota_solve, isFistCalls and
 * icon_gray have setters, so every other value stays as parsed.
 */
package com.yr.pay.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class GetRechargeInfoRespBean {
    private String balance;

    public void setWechat_quota_solve(String wechat_quota_solve) {
        this.wechat_quota_solve = wechat_quota_solve;
    }

    private String default_pay_type;
    private String gold_name;
    /**
     * An int, not a boolean; its setter lets callers change it after parsing.
     */
    private int isFistCalls;

    /**
     * Bound to the JSON key pay_list; without the annotation Gson would look for a key named
     * payment_lists.
     */
    @SerializedName("pay_list")
    private List<PaymentData> payment_lists;
    private String recharge_offer_flag_text;
    private String recharge_offer_pay_type;
    private String wechat_quota_solve;

    /**
     * One payment method. Declared as a non-static inner class, so each instance belongs to an
     * enclosing GetRechargeInfoRespBean.
     */
    public class PaymentData {
        private String h5_url;
        private String icon;
        private String icon_gray;
        private String ident;
        private String name;
        private int pay_type;
        private String pay_url;

        private String payment_type;

        /**
         * Bound to the JSON key payment_list, which holds the amounts offered by this method.
         */
        @SerializedName("payment_list")
        private List<RechargeAmountData> recharge_amount_lists;

        private int payment_id;
        private int type;

        public String getH5_url() {
            return this.h5_url;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getIcon_gray() {
            return this.icon_gray;
        }

        public String getIdent() {
            return this.ident;
        }

        public String getName() {
            return this.name;
        }

        public int getPay_type() {
            return this.pay_type;
        }

        public String getPay_url() {
            return this.pay_url;
        }

        public String getPayment_type() {
            return this.payment_type;
        }

        public int getPayment_id() {
            return this.payment_id;
        }

        public List<RechargeAmountData> getRecharge_amount_lists() {
            return this.recharge_amount_lists;
        }

        public int getType() {
            return this.type;
        }

        public void setIcon_gray(String icon_gray) {
            this.icon_gray = icon_gray;
        }
    }

    /**
     * One purchasable amount: pay_amount is kept as a string, while gold counts, the id and the
     * is_first and is_recommend flags are ints.
     */
    public class RechargeAmountData {
        private String flag_icon;
        private String flag_text;
        private int give_gold;
        private int is_first;
        private int is_recommend;
        private String pay_amount;
        private int recharge_gold;
        private int recharge_id;

        public String getFlag_icon() {
            return this.flag_icon;
        }

        public String getFlag_text() {
            return this.flag_text;
        }

        public int getGive_gold() {
            return this.give_gold;
        }

        public int getIs_first() {
            return this.is_first;
        }

        public int getIs_recommend() {
            return this.is_recommend;
        }

        public String getPay_amount() {
            return this.pay_amount;
        }

        public int getRecharge_gold() {
            return this.recharge_gold;
        }

        public int getRecharge_id() {
            return this.recharge_id;
        }
    }

    public String getBalance() {
        return this.balance;
    }

    public String getDefault_pay_type() {
        return this.default_pay_type;
    }

    public String getGold_name() {
        return this.gold_name;
    }

    public int getIsFistCalls() {
        return this.isFistCalls;
    }

    /**
     * Null when the JSON has no pay_list key, since Gson leaves absent object fields at their
     * default.
     */
    public List<PaymentData> getPayment_lists() {
        return this.payment_lists;
    }

    public String getRecharge_offer_flag_text() {
        return this.recharge_offer_flag_text;
    }

    public String getRecharge_offer_pay_type() {
        return this.recharge_offer_pay_type;
    }

    public String getWechat_quota_solve() {
        return this.wechat_quota_solve;
    }

    public void setIsFistCalls(int isFistCalls) {
        this.isFistCalls = isFistCalls;
    }
}
