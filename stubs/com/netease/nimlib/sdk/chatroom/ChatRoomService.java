/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The chat rooms of the logged-in account.
 */
package com.netease.nimlib.sdk.chatroom;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;

import java.util.List;

public interface ChatRoomService {

    /**
     * Enters the room; fails with 1000 while the IM is not logged in, and with 414 for an empty
     * room id. Entering a room already entered succeeds again.
     */
    AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data);

    /** Leaves the room; its messages stop arriving. */
    void exitChatRoom(String roomId);

    /**
     * Sends to the room entered (fails with 1000 while not logged in, 13002 outside the room); the
     * room keeps it for its history.
     */
    InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend);

    /**
     * Up to limit of the room's messages of the given kinds from time on: older ones newest first,
     * or newer ones oldest first.
     */
    InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types);
}
