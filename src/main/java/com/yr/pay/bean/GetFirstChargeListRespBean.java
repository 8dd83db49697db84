/*
 * Holds the offer data, read only through getters: every charge package carries its own list of
 * bag items, while the payment ways form one list shared by all packages.
 */
package com.yr.pay.bean;

import java.util.List;

/** The first-recharge and lucky-user offers: the packages (charge) and the ways to pay (pay). */
public class GetFirstChargeListRespBean {
    private List<ChargeInfo> charge;
    private List<PayTypeInfo> pay;

    public List<ChargeInfo> getCharge() {
        return charge;
    }

    public List<PayTypeInfo> getPay() {
        return pay;
    }

    /**
     * One purchasable package; price stays a string as received, so any arithmetic on it needs
     * parsing first.
     */
    public static class ChargeInfo {
        private int productId;
        private String price;
        private String remark;
        private List<BagInfo> bag;

        public int getProductId() {
            return productId;
        }

        public String getPrice() {
            return price;
        }

        public String getRemark() {
            return remark;
        }

        public List<BagInfo> getBag() {
            return bag;
        }
    }

    /**
     * Fields are public as well as read through getters; tag_text has no getter, so only direct
     * field access reaches it.
     */
    public static class BagInfo {

        public String cover;
        public String title;
        public String num;
        public String tag_text;
        public String type_tag;

        public String getCover() {
            return cover;
        }

        public String getTitle() {
            return title;
        }

        public String getNum() {
            return num;
        }

        public String getType_tag() {
            return type_tag;
        }
    }
}
