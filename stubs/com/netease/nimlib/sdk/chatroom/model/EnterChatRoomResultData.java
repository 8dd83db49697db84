/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The answer to entering a chat room; the stand-in's carries nothing the app reads.
 */
package com.netease.nimlib.sdk.chatroom.model;

/**
 * Empty; the SDK's class also gives the room's info and the member.
 */
public class EnterChatRoomResultData {
}
