/*
 * Callback type that hands incoming chat-room messages to the listener one message per call.
 */
package com.yr.messagecenter.msgreceive.interfaces;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;

/**
 * Told of every incoming unread chat-room message by RoomMessageReceiveObserver.
 */
public interface OnRoomMessageReceiveChangeListener {

    void onMessageReceiveChange(ChatRoomMessage message);
}
