/*
 * System tip with envelope code 18, carrying a content string and an int subtype, both inside the
 * data object.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class SystemMizuTipsAttachment extends CustomAttachment {

    private String content;
    /**
     * Hides the inherited code: getType returns this subtype and setType changes only it, while
     * toJson still writes 18.
     */
    private int type;

    public SystemMizuTipsAttachment() {
        super(18);
    }

    public String getContent() {
        return content;
    }

    @Override
    public int getType() {
        return type;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("type", type);
        data.put("content", content);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        this.type = data.getIntValue("type");
        this.content = data.getString("content");
    }

    public void setType(int type) {
        this.type = type;
    }
}
