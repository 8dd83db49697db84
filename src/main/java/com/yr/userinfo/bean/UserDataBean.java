/*
 * Holds the signed-in user's account settings. Only contact_status can change after the reply
 * fills the object, so the contact switch can be flipped on the object itself. Because it is
 * Serializable, the whole object can travel in an Intent extra.
 */
package com.yr.userinfo.bean;

import java.io.Serializable;

/**
 * Account settings of the signed-in user (GET /v1/user/system): gender, contact numbers and their
 * switch, bound mobile and login bindings.
 */
public class UserDataBean implements Serializable {

    private int gender;
    /**
     * 1 open, 2 closed.
     */
    private int contact_status;
    /**
     * wechat and qq are contact handles, separate from the wechat_bind_status and qq_bind_status
     * login bindings below.
     */
    private String wechat;
    private String qq;
    private String mobile;
    /**
     * 1 once a WeChat login is bound.
     */
    private int wechat_bind_status;
    /**
     * 1 once a QQ login is bound.
     */
    private int qq_bind_status;

    public int getGender() {
        return gender;
    }

    public int getContact_status() {
        return contact_status;
    }

    /**
     * Accepts any int; the rule of 1 for open and 2 for closed is not checked.
     */
    public void setContact_status(int contact_status) {
        this.contact_status = contact_status;
    }

    public String getWechat() {
        return wechat;
    }

    public String getQq() {
        return qq;
    }

    public String getMobile() {
        return mobile;
    }

    public int getWechat_bind_status() {
        return wechat_bind_status;
    }

    public int getQq_bind_status() {
        return qq_bind_status;
    }
}
