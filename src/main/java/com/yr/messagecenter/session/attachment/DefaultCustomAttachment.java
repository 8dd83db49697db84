/*
 * Fallback attachment with code 0 that keeps an unrecognised payload as raw JSON text.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * 默认的自定义消息内容展示
 */
public class DefaultCustomAttachment extends CustomAttachment {

    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    public String getContent() {
        return content;
    }

    @Override
    protected JSONObject packData() {
        try {
            // If content is not a JSON object, this yields null and toJson writes only {"type":0},
            // with the original code replaced by 0.
            return JSON.parseObject(content);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    protected void parseData(JSONObject data) {
        content = data.toJSONString();
    }
}
