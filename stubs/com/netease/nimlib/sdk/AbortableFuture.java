/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The pending result of a call that the SDK lets the caller abort (login, entering a chat room).
 */
package com.netease.nimlib.sdk;

/**
 * Unlike the SDK's AbortableFuture, this stub has no abort method, so a pending login or chat-room
 * entry cannot be cancelled.
 */
public interface AbortableFuture<T> extends InvocationFuture<T> {
}
