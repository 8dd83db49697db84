/*
 * System attachment with envelope code 20 whose payload is one int under the data's "type" key.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class SystemTreatyAttachment extends CustomAttachment {

    /**
     * Hides the inherited code, so getType returns this value, or 0 if absent, while the envelope
     * stays 20.
     */
    private int type;

    public SystemTreatyAttachment() {
        super(20);
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type", type);

        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.type = data.getIntValue("type");
    }

    public void setType(int type) {
        this.type = type;
    }
}
