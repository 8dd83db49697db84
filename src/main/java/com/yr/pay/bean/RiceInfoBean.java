/*
 * Nested like the VIP data: each PayList is one payment channel with its own order URL and its own
 * Payment packages. Only Payment is Parcelable, so a single chosen package can go into a Bundle or
 * Intent while the outer lists cannot.
 */
package com.yr.pay.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/** The Mizu VIP page (pay/index scene 3): the user's Mizu level and the packages of each payment channel. */
public class RiceInfoBean {
    private String avatar;
    private String nickname;
    private int level;
    private String rice_end_time_text;
    /**
     * Both this and PayList.payment_type are ints, unlike the string types in the VIP data, so the
     * two compare with ==.
     */
    private int default_pay_type;
    private List<PayList> pay_list;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getLevel() {
        return level;
    }

    public String getRice_end_time_text() {
        return rice_end_time_text;
    }

    public int getDefault_pay_type() {
        return default_pay_type;
    }

    public List<PayList> getPay_list() {
        return pay_list;
    }

    /**
     * pay_url belongs to the channel, so every package under it orders through the same URL.
     */
    public static class PayList {
        private int payment_type;
        private String pay_url;
        private List<Payment> payment_list;

        public int getPayment_type() {
            return payment_type;
        }

        public String getPay_url() {
            return pay_url;
        }

        public List<Payment> getPayment_list() {
            return payment_list;
        }
    }

    /**
     * The four notice ints and is_recommend are numeric flags; they must stay ints because the
     * parcel code writes each one with writeInt.
     */
    public static class Payment implements Parcelable {
        private int rice_id;
        private int level;
        private String name;
        private String price;
        private String original_price;
        private int is_recommend;
        private int online_notice;
        private int recharge_notice;
        private int gift_notice;
        private int hide_notice;

        public int getRice_id() {
            return rice_id;
        }

        public int getLevel() {
            return level;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getOriginal_price() {
            return original_price;
        }

        public int getIs_recommend() {
            return is_recommend;
        }

        public int getOnline_notice() {
            return online_notice;
        }

        public int getRecharge_notice() {
            return recharge_notice;
        }

        public int getGift_notice() {
            return gift_notice;
        }

        public int getHide_notice() {
            return hide_notice;
        }

        /**
         * Leaves every field at its default, 0 or null; the Parcel constructor below is the only
         * other way to build one.
         */
        public Payment() {
        }

        /**
         * Reads the ten values in exactly the order writeToParcel writes them: rice_id, level, the
         * three strings, then the five ints; a new field must go at the same position in both.
         */
        protected Payment(Parcel in) {
            rice_id = in.readInt();
            level = in.readInt();
            name = in.readString();
            price = in.readString();
            original_price = in.readString();
            is_recommend = in.readInt();
            online_notice = in.readInt();
            recharge_notice = in.readInt();
            gift_notice = in.readInt();
            hide_notice = in.readInt();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(rice_id);
            dest.writeInt(level);
            dest.writeString(name);
            dest.writeString(price);
            dest.writeString(original_price);
            dest.writeInt(is_recommend);
            dest.writeInt(online_notice);
            dest.writeInt(recharge_notice);
            dest.writeInt(gift_notice);
            dest.writeInt(hide_notice);
        }

        @Override
        public int describeContents() {
            // 0 because nothing here needs special marshalling such as file descriptors.
            return 0;
        }

        public static final Creator<Payment> CREATOR = new Creator<Payment>() {
            @Override
            public Payment createFromParcel(Parcel in) {
                return new Payment(in);
            }

            @Override
            public Payment[] newArray(int size) {
                return new Payment[size];
            }
        };
    }
}
