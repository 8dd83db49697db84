/*
 * Holds the result of sending a gift on top of BaseRespBean: balance as a String, and the gift,
 * count and experience values as ints.
 */
package com.yr.messagecenter.bean.resp;

import com.yr.usermanager.model.BaseRespBean;

public class SendGiftResp extends BaseRespBean {

    /**
     * No setters exist here, so these fields cannot be changed through this class's methods.
     */
    private String balance;
    private int gift_id;
    private int gift_num;
    private int user_current_exp;
    private int user_grade;
    private int user_level_exp;

    public int getGift_id() {
        return gift_id;
    }


    public int getGift_num() {
        return gift_num;
    }


    public int getUser_current_exp() {
        return user_current_exp;
    }


    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_level_exp() {
        return user_level_exp;
    }

    public String getBalance() {
        return balance;
    }
}
