package com.yr.messagecenter.session.attachment;

import O00000o0.O000000o.O000000o.JsonObject;

public class SystemTreatyAttachment extends CustomAttachment {

    /**
     * This is separate from the base type. toJson sends wire type 20, and getType returns this
     * payload value.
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
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.put("type", type);

        return data;
    }

    @Override
    protected void parseData(JsonObject data) {
        this.type = data.getIntValue("type");
    }

    public void setType(int type) {
        this.type = type;
    }
}
