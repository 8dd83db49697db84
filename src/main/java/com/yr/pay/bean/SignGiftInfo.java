/*
 * Immutable gift entry; being Serializable it can go into a Bundle or Intent whole, and giftNum
 * stays a string exactly as shown.
 */
package com.yr.pay.bean;

import java.io.Serializable;

/** A gift of a sign-in reward as the gift lists show it. */
public class SignGiftInfo implements Serializable {
    private String picUrl;
    private String giftName;
    private String giftNum;

    public String getPicUrl() {
        return picUrl;
    }

    public String getGiftName() {
        return giftName;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public SignGiftInfo(String picUrl, String giftName, String giftNum) {
        this.picUrl = picUrl;
        this.giftName = giftName;
        this.giftNum = giftNum;
    }
}
