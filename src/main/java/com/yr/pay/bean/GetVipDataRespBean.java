/*
 * Nests the VIP offer as channels then packages: each PaymentItem is one payment channel with its
 * own order URL and its own VipItem packages, so a package is bought through the URL of the
 * channel it sits under.
 */
package com.yr.pay.bean;

import java.util.List;

/** The VIP page (pay/index scene 2): the user, the VIP state and the packages of each payment channel. */
public class GetVipDataRespBean {
    private String avatar;
    private String nickname;
    private int vip_level;
    /**
     * Expiry arrives already formatted as display text, so no date parsing happens here.
     */
    private String expire_time_text;
    /**
     * Same string type as PaymentItem.payment_type, so the two compare directly with equals.
     */
    private String default_pay_type;
    private List<PaymentItem> payment_lists;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getVip_level() {
        return vip_level;
    }

    public String getExpire_time_text() {
        return expire_time_text;
    }

    public String getDefault_pay_type() {
        return default_pay_type;
    }

    public List<PaymentItem> getPayment_lists() {
        return payment_lists;
    }

    public static class PaymentItem {
        private String name;
        private String icon;
        private String pay_url;
        private String payment_type;
        private List<VipItem> vip_lists;

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }

        public String getPay_url() {
            return pay_url;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public List<VipItem> getVip_lists() {
            return vip_lists;
        }
    }

    /**
     * is_first and is_recommend are int flags, not booleans, so callers compare them with a
     * number; give_gold is an int count while price and day_price_text stay display strings.
     */
    public static class VipItem {
        private int vip_id;
        private String name;
        private String price;
        private String day_price_text;
        private int give_gold;
        private int is_first;
        private int is_recommend;

        public int getVip_id() {
            return vip_id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getDay_price_text() {
            return day_price_text;
        }

        public int getGive_gold() {
            return give_gold;
        }

        public int getIs_first() {
            return is_first;
        }

        public int getIs_recommend() {
            return is_recommend;
        }
    }
}
