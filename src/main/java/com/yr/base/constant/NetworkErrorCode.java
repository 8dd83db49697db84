/*
 * Lists network request error kinds, each keyed by a type string and given a description;
 * getInstance maps a received type back to its constant.
 */
package com.yr.base.constant;

/**
 * 网络请求错误类型说明：
 * 注：网络请求时约定的错误类型于type中进行放置
 * */
public enum NetworkErrorCode {

    /**
     * 余额不足
     * */
    NETWORK_ERROR_BALANCE_NOT_ENOUGH("",""),

    /**
     * 首次充值
     * */
    NETWORK_ERROR_FIRST_RECHARGE("",""),



    /**
     * 被服务器拒绝，约定type = "499"
     * */
    NETWORK_ERROR_REFUSED("499",""),

    NETWORK_ERROR_PAY_WRONG("",""),

    NETWORK_ERROR_PAY_NOT_ENOUGH("",""),


    /**
     * 通用错误类型，用toast的方式展示错误信息
     * */
    NETWORK_ERROR_SHOW_MSG("400","通用错误编码，用toast展示错误信息即可");





    private NetworkErrorCode(String type,String desc){
        this.type = type;
        this.desc = desc;
    }

    private String type;
    private String desc;

    /**
     * Scans every constant without breaking, so when several share one type the last in
     * declaration order is returned; a type that matches none, null included, yields null. For
     * example, "499" gives NETWORK_ERROR_REFUSED and "400" gives NETWORK_ERROR_SHOW_MSG.
     */
    public static NetworkErrorCode getInstance(String type) {
        NetworkErrorCode instance = null;
        NetworkErrorCode[] type_values = values();
        for (NetworkErrorCode item : type_values) {
            if (item.type.equals(type)) {
                instance = item;
            }
        }
        return instance;
    }


    public String getType() {
        return type;
    }


}
