/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * A user's profile as the IM server keeps it, with the app's own extension fields.
 */
package com.netease.nimlib.sdk.uinfo.model;

import java.util.Map;

/**
 * The SDK's profile also gives gender, email and mobile.
 */
public interface NimUserInfo extends UserInfo {

    /**
     * The extension fields the app server set (e.g. "user_id"); null when none.
     */
    Map<String, Object> getExtensionMap();
}
