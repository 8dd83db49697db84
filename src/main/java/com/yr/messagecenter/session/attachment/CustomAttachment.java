package com.yr.messagecenter.session.attachment;

import O00000o0.O000000o.O000000o.JsonObject;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

/**
 * 自定义消息附件
 */
public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    /**
     * The value fixed here is what toJson writes as the outer type, even where a subclass
     * overrides getType.
     */
    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Null data is skipped, so fields keep their defaults.
     */
    public void fromJson(JsonObject data) {
        if (data != null) {
            parseData(data);
        }
    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packData(type, packData());
    }

    protected abstract JsonObject packData();

    protected abstract void parseData(JsonObject data);

    public int getType() {
        return type;
    }
}
