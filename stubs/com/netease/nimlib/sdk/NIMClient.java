/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The SDK's entry point: init, the services and the online status.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.ImStore;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class NIMClient {

    /**
     * Starts the SDK. With a LoginInfo (the account last logged in) it logs in by itself, as the
     * SDK's auto-login does; options may be null.
     */
    public static void init(Context context, LoginInfo info, SDKOptions options) {
        // The context and the options are ignored here, while the SDK itself needs the context to
        // start.
        ImStore.get().init(info);
    }

    /**
     * The service of the given interface, e.g. AuthService.class; every service works on the one
     * in-process store.
     */
    public static <T> T getService(Class<T> clazz) {
        return ImStore.get().getService(clazz);
    }

    public static StatusCode getStatus() {
        return ImStore.get().getStatus();
    }

    /** Whether new messages raise a status-bar notification (the SDK's default: on). */
    private static volatile boolean notificationOn = true;

    /**
     * Turns the status-bar notification of new messages on or off. The stand-in posts no
     * notifications of its own; it keeps the switch as the SDK does.
     */
    public static void toggleNotification(boolean on) {
        notificationOn = on;
    }
}
