package com.yr.messagecenter.session.attachment;

import O00000o0.O000000o.O000000o.JsonObject;

public class SystemMizuTipsAttachment extends CustomAttachment {

    /**
     * There is no setter, so content comes only from parsed data.
     */
    private String content;
    private int type;

    public SystemMizuTipsAttachment() {
        super(18);
    }

    public String getContent() {
        return content;
    }

    /**
     * Returns the inner type from data, not the wire type 18 set in the constructor.
     */
    @Override
    public int getType() {
        return type;
    }

    @Override
    protected JsonObject packData() {
        JsonObject data = new JsonObject();
        data.put("type", type);
        data.put("content", content);
        return data;
    }

    @Override
    protected void parseData(JsonObject data) {
        this.type = data.getIntValue("type");
        this.content = data.getString("content");
    }

    public void setType(int type) {
        this.type = type;
    }
}
