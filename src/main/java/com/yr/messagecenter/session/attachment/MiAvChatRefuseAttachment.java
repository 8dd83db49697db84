/*
 * Marks a refused audio or video call as attachment code 17, with 1 for video or 2 for voice under
 * the data's "type" key.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

public class MiAvChatRefuseAttachment extends CustomAttachment {

    public static int AV_CHAT_TYPE_VIDEO = 1;
    public static int AV_CHAT_TYPE_VOICE = 2;
    /**
     * Hides the inherited type, so getType returns 1 or 2 while toJson still sends code 17.
     */
    private int type;//1 视频聊天  2语音聊天

    public MiAvChatRefuseAttachment() {
        super(17);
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
