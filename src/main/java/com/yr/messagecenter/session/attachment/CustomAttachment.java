/*
 * Base for all custom attachments. It keeps the envelope code passed by each subclass constructor
 * and delegates the payload to packData and parseData.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSONObject;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    public void fromJson(JSONObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        // Reads the type field, not getType(), so subclasses that override getType still send
        // their constructor code. The send flag is ignored.
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract JSONObject packData();

    protected abstract void parseData(JSONObject data);

    public int getType() {
        return type;
    }
}
