/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * One message.
 */
package com.netease.nimlib.sdk.msg.model;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.AttachStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.io.Serializable;
import java.util.Map;

public interface IMMessage extends Serializable {

    MsgTypeEnum getMsgType();

    MsgDirectionEnum getDirect();

    MsgStatusEnum getStatus();

    /**
     * The attachment as its JSON text, for custom messages.
     */
    String getAttachStr();

    /**
     * The other side's account of a P2P message.
     */
    String getSessionId();

    String getFromAccount();

    /**
     * The text of a text message.
     */
    String getContent();

    /**
     * When the message was sent, in milliseconds.
     */
    long getTime();

    /**
     * The attachment of a file, image, video or custom message; null for a text message.
     */
    MsgAttachment getAttachment();

    /**
     * The id of the message, the same on both sides.
     */
    String getUuid();

    SessionTypeEnum getSessionType();

    AttachStatusEnum getAttachStatus();

    String getFromNick();

    void setContent(String content);

    void setStatus(MsgStatusEnum status);

    /**
     * Marks a text that the local word filter let through for the server to check.
     */
    void setClientAntiSpam(boolean clientAntiSpam);

    /**
     * Extension fields that travel with the message to the other side.
     */
    Map<String, Object> getRemoteExtension();

    void setRemoteExtension(Map<String, Object> remoteExtension);

    /**
     * Extension fields kept on this side only.
     */
    Map<String, Object> getLocalExtension();

    void setLocalExtension(Map<String, Object> localExtension);
}
