/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * Login and logout of the IM account.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.AbortableFuture;

public interface AuthService {

    /**
     * Succeeds for any non-empty account and token, and the status becomes LOGINED; otherwise it
     * fails with 302 and the status becomes PWD_ERROR. Online-status observers are told either way.
     */
    AbortableFuture<LoginInfo> login(LoginInfo info);

    /**
     * Logs out at once and leaves every chat room; the status becomes UNLOGIN.
     */
    void logout();
}
