/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The kind of session a message belongs to.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Lacks the SDK's System and ChatRoom session kinds.
 */
public enum SessionTypeEnum {
    P2P,
    Team
}
