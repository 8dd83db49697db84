/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * Observers of the users' profiles.
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.List;

public interface UserServiceObserve {

    /**
     * Told the profiles that the IM server set or changed, on the main thread.
     *
     * @param register true to add the observer, false to remove it
     */
    void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register);
}
