/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The vendor push settings (Xiaomi, Huawei, ...); the stand-in pushes nothing, so it holds none.
 */
package com.netease.nimlib.sdk.mixpush;

/**
 * Empty, unlike the SDK's class, which holds each vendor's push keys.
 */
public class MixPushConfig {
}
