/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * What entering a chat room needs: the room's id.
 */
package com.netease.nimlib.sdk.chatroom.model;

public class EnterChatRoomData {

    private final String roomId;

    public EnterChatRoomData(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomId() {
        return roomId;
    }
}
