/*
 * Turns a message's attachment JSON into a typed attachment, and builds that JSON for sending. The
 * envelope is {"type": code, "data": {...}}. parse picks a subclass by the code and passes the
 * inner object to fromJson. Each attachment's toJson calls packData here to produce the same
 * envelope.
 */
package com.yr.messagecenter.session.attachment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {

    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    // 解析获取附件的type类型，以获取自定义的不同消息类型
    @Override
    public MsgAttachment parse(String json) {
        CustomAttachment attachment = null;
        try {
            JSONObject object = JSON.parseObject(json);
            // getInteger returns an Integer, so an absent type key throws on unboxing; the catch
            // logs it and parse returns null, as it also does for unparsable JSON.
            int type = object.getInteger(KEY_TYPE);
            JSONObject data = object.getJSONObject(KEY_DATA);
            switch (type) {
                case 3:
                    attachment = new StickerAttachment();
                    break;
                case 12:
                    attachment = new ReceiveGiftAttachment();
                    break;
                case 13:
                    attachment = new BoySendGiftAttachment();
                    break;
                case 14:
                    attachment = new GoddessInvitationAttachment();
                    break;
                case 16:
                    attachment = new AuthenAttachment();
                    break;
                case 17:
                    attachment = new MiAvChatRefuseAttachment();
                    break;
                case 18:
                    attachment = new SystemMizuTipsAttachment();
                    break;
                case 19:
                    attachment = new MizuTipsAttachment();
                    break;
                case 20:
                    attachment = new SystemTreatyAttachment();
                    break;
                // Unknown codes, such as 15, fall back to DefaultCustomAttachment, which keeps the
                // raw data text.
                default:
                    attachment = new DefaultCustomAttachment();
                    break;
            }

            // A missing data key gives null here, which fromJson ignores, so the attachment keeps
            // its default field values.
            attachment.fromJson(data);

        } catch (Exception ignored) {
            ignored.printStackTrace();
        }

        return attachment;
    }

    public static String packData(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put(KEY_TYPE, type);
        // With null data the envelope holds only the type: packData(0, null) gives {"type":0}.
        if (data != null) {
            object.put(KEY_DATA, data);
        }

        return object.toJSONString();
    }
}
