/*
 * Flat holder for every field any payment route might need; a given order fills only the fields of
 * its route, so the rest stay null and callers must check before use. All values are strings,
 * timestamp and order_amt included, so numeric use needs parsing.
 */
package com.yr.pay.bean;

import com.google.gson.annotations.SerializedName;

/** What a native SDK or the H5 page needs to pay one order, as the backend signs it. */
public class GetPayInfoBeanRespBean {
    /**
     * Read by the non-native route, which opens this address as PayInfoResp describes.
     */
    private String url;
    private String pay_info;
    /**
     * appid through sign, with packageValue, come signed together, so they are passed on exactly
     * as received; changing any one alters what was signed.
     */
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;
    private String userName;
    private String path;
    private String version;
    private String sign_type;
    /**
     * mer_no through accsplit_flag form a second, separate merchant parameter set, likewise all
     * strings.
     */
    private String mer_no;
    private String mer_key;
    private String mer_order_no;
    private String create_time;
    private String expire_time;
    private String order_amt;
    private String notify_url;
    private String return_url;
    private String create_ip;
    private String goods_name;
    private String store_id;
    private String product_code;
    private String clear_cycle;
    private String pay_extra;
    private String accsplit_flag;
    private String jump_scheme;
    /**
     * The JSON key is package, a Java keyword, so SerializedName maps it onto packageValue; the
     * field may be renamed, but the annotation value must stay.
     */
    @SerializedName("package")
    private String packageValue;

    public String getUrl() {
        return url;
    }

    public String getPay_info() {
        return pay_info;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }

    public String getUserName() {
        return userName;
    }

    public String getPath() {
        return path;
    }

    public String getVersion() {
        return version;
    }

    public String getSign_type() {
        return sign_type;
    }

    public String getMer_no() {
        return mer_no;
    }

    public String getMer_key() {
        return mer_key;
    }

    public String getMer_order_no() {
        return mer_order_no;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getExpire_time() {
        return expire_time;
    }

    public String getOrder_amt() {
        return order_amt;
    }

    public String getNotify_url() {
        return notify_url;
    }

    public String getReturn_url() {
        return return_url;
    }

    public String getCreate_ip() {
        return create_ip;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public String getStore_id() {
        return store_id;
    }

    public String getProduct_code() {
        return product_code;
    }

    public String getClear_cycle() {
        return clear_cycle;
    }

    public String getPay_extra() {
        return pay_extra;
    }

    public String getAccsplit_flag() {
        return accsplit_flag;
    }

    public String getJump_scheme() {
        return jump_scheme;
    }

    public String getPackageValue() {
        return packageValue;
    }
}
