/*
 * Records a received gift (id, count, image and name) as attachment code 12. Unlike the sent-gift
 * attachment it has setters, so it can be filled locally and sent. packData and parseData share
 * the same four keys, so the values round-trip.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class ReceiveGiftAttachment extends CustomAttachment {

    private int gift_id;
    private int gift_num;
    private String gift_images;
    private String gift_name;

    public ReceiveGiftAttachment() {
        super(12);
    }

    public int getGift_id() {
        return gift_id;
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

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("gift_images", gift_images);
        data.put("gift_id", gift_id);
        data.put("gift_num", gift_num);
        data.put("gift_name", gift_name);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.gift_images = data.getString("gift_images");
        // Missing gift_id or gift_num read as 0 and missing text keys as null, so a parsed gift
        // with id 0 may come from an empty payload.
        this.gift_id = data.getIntValue("gift_id");
        this.gift_num = data.getIntValue("gift_num");
        this.gift_name = data.getString("gift_name");
    }

    public void setGift_id(int gift_id) {
        this.gift_id = gift_id;
    }

    public void setGift_images(String gift_images) {
        this.gift_images = gift_images;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public void setGift_num(int gift_num) {
        this.gift_num = gift_num;
    }
}
