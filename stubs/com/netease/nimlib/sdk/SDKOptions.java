/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The SDK's settings; the stand-in has none to set, and NIMClient.init takes null as the defaults.
 */
package com.netease.nimlib.sdk;

public class SDKOptions {
}
