/*
 * Tip attachment with envelope code 19 whose only payload is an int under the data's "type" key.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class MizuTipsAttachment extends CustomAttachment {

    /**
     * Hides the inherited code, so getType returns this payload value, or 0 when the key was
     * absent, not 19.
     */
    private int type;

    public MizuTipsAttachment() {
        super(19);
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

    @Override
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
