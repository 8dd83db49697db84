/*
 * Carries one text message as attachment code 16, plus an inner type read from the payload.
 * getType reports that inner value rather than 16.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class AuthenAttachment extends CustomAttachment {

    private String msg;
    private int type;

    public AuthenAttachment() {
        super(16);
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("msg", msg);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // Missing keys leave msg null and type 0, because fastjson's getString and getIntValue
        // return those defaults.
        this.msg = data.getString("msg");
        this.type = data.getIntValue("type");
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setType(int type) {
        this.type = type;
    }
}
