/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * Observers of the IM login.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;

public interface AuthServiceObserver {

    /**
     * @param register true to add the observer, false to remove it
     */
    void observeOnlineStatus(Observer<StatusCode> observer, boolean register);
}
