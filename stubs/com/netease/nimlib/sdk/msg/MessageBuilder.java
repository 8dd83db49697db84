/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * Makes the messages the app sends or saves.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.session.IMMessageImpl;

import java.io.File;

public class MessageBuilder {

    public static IMMessage createTextMessage(String sessionId, SessionTypeEnum sessionType, String text) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.text);
        message.setContent(text);
        return message;
    }

    /**
     * @param displayName the file name shown to the receiver
     */
    public static IMMessage createImageMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               String displayName) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.image);
        // Unlike the SDK, which also reads the file's size and md5 into the attachment, only the
        // path is kept here.
        ImageAttachment attachment = new ImageAttachment();
        attachment.setPath(file.getPath());
        message.setAttachment(attachment);
        message.setContent(displayName);
        return message;
    }

    /**
     * @param duration the length in milliseconds
     * @param displayName the file name shown to the receiver
     */
    public static IMMessage createVideoMessage(String sessionId, SessionTypeEnum sessionType, File file,
                                               long duration, int width, int height, String displayName) {
        IMMessageImpl message = new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.video);
        VideoAttachment attachment = new VideoAttachment();
        attachment.setPath(file.getPath());
        attachment.setDuration(duration);
        attachment.setWidth(width);
        attachment.setHeight(height);
        message.setAttachment(attachment);
        message.setContent(displayName);
        return message;
    }

    /**
     * A grey notice line in a session; its text is set with setContent.
     */
    public static IMMessage createTipMessage(String sessionId, SessionTypeEnum sessionType) {
        return new IMMessageImpl(sessionId, sessionType, MsgTypeEnum.tip);
    }
}
