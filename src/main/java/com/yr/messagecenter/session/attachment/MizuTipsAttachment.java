package com.yr.messagecenter.session.attachment;

import O00000o0.O000000o.O000000o.JsonObject;

public class MizuTipsAttachment extends CustomAttachment {

    /**
     * This hides the base type. The wire type stays 19, and getType returns the payload's inner
     * "type".
     */
    private int type;

    public MizuTipsAttachment() {
        super(19);
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.put("type", type);

        return data;
    }

    @Override
    protected void parseData(JsonObject data) {
        this.type = data.getIntValue("type");
    }

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
