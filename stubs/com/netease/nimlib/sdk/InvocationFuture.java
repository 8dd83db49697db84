/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The pending result of an asynchronous call.
 */
package com.netease.nimlib.sdk;

public interface InvocationFuture<T> {

    /**
     * The callback is told once, on the main thread, also when the call had already finished.
     */
    void setCallback(RequestCallback<T> callback);
}
