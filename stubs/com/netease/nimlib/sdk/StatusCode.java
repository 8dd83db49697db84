/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The online status of the IM login.
 */
package com.netease.nimlib.sdk;

public enum StatusCode {
    UNLOGIN,
    LOGINING,
    LOGINED,
    /** The account or token was refused. */
    PWD_ERROR;

    /**
     * Whether the SDK gives up logging in again by itself, so the app has to log in anew.
     */
    public boolean wontAutoLogin() {
        // The SDK's enum also has states such as KICKOUT and FORBIDDEN, and this test returns true
        // for them too.
        return this == PWD_ERROR;
    }
}
