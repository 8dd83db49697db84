package com.yr.messagecenter.session.attachment;

import O00000o0.O000000o.O000000o.JsonParser;
import O00000o0.O000000o.O000000o.JsonObject;

/**
 * 默认的自定义消息内容展示
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        // The type from the wire is not kept, so a re-sent copy carries type 0.
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JsonObject packData() {
        // Re-parses the stored text. If that throws, null is returned and toJson sends only the
        // type.
        try {
            return JsonParser.parseObject(content);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void parseData(JsonObject data) {
        content = data.toJSONString();
    }
}
