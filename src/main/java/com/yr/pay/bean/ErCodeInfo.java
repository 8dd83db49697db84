/*
 * Plain holder for a single code_img string, with a getter and setter.
 */
package com.yr.pay.bean;

public class ErCodeInfo {
    private String code_img;

    public String getCode_img() {
        return code_img;
    }

    public void setCode_img(String code_img) {
        this.code_img = code_img;
    }
}
