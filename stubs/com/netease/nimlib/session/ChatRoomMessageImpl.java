/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * A message of a chat room: its session id is the room id; a custom one carries its attachment as
 * JSON text.
 */
package com.netease.nimlib.session;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class ChatRoomMessageImpl extends IMMessageImpl implements ChatRoomMessage {
    private String attachStr;

    public ChatRoomMessageImpl(String roomId, MsgTypeEnum msgType) {
        // Sets the session type to P2P, whereas the SDK gives a chat-room message
        // SessionTypeEnum.ChatRoom.
        super(roomId, SessionTypeEnum.P2P, msgType);
    }

    public void setAttachStr(String attachStr) {
        this.attachStr = attachStr;
    }

    @Override
    public String getAttachStr() {
        return attachStr != null ? attachStr : super.getAttachStr();
    }
}
