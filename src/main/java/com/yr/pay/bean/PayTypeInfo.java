/*
 * Each entry names a payment way and its own order URL; payment_type is a string, so comparisons
 * against it use string equality.
 */
package com.yr.pay.bean;

/** One way to pay an offer: its name and the url that makes the order. */
public class PayTypeInfo {
    private String name;
    private String pay_url;
    private String payment_type;

    public String getName() {
        return name;
    }

    public String getPay_url() {
        return pay_url;
    }

    public String getPayment_type() {
        return payment_type;
    }
}
