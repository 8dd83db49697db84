/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The result of an asynchronous call, delivered on the main thread.
 */
package com.netease.nimlib.sdk;

public interface RequestCallback<T> {

    void onSuccess(T param);

    /**
     * @param code the SDK's error code, e.g. 302 for a wrong account or token
     */
    void onFailed(int code);

    void onException(Throwable exception);
}
