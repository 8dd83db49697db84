/*
 * Holds a sent gift's name, image, price text, count and lucky_get text as attachment code 13.
 * packData and parseData use the same five keys, so packed values parse back unchanged. With no
 * setters, the private fields are filled only by parseData.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class BoySendGiftAttachment extends CustomAttachment {

    private String gift_name;
    private String gift_images;
    private String gift_price_text;
    private int gift_num;
    private String lucky_get;


    public BoySendGiftAttachment() {
        super(13);
    }

    public String getGift_images() {
        return gift_images;
    }

    public String getGift_name() {
        return gift_name;
    }

    public int getGift_num() {
        return gift_num;
    }

    public String getGift_price_text() {
        return gift_price_text;
    }

    public String getLucky_get() {
        return lucky_get;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("gift_images", gift_images);
        data.put("gift_name", gift_name);
        data.put("gift_price_text", gift_price_text);
        data.put("gift_num", gift_num);
        data.put("lucky_get", lucky_get);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.gift_images = data.getString("gift_images");
        this.gift_name = data.getString("gift_name");
        this.gift_price_text = data.getString("gift_price_text");
        // An absent gift_num reads as 0, and absent text keys read as null.
        this.gift_num = data.getIntValue("gift_num");
        this.lucky_get = data.getString("lucky_get");
    }

}
