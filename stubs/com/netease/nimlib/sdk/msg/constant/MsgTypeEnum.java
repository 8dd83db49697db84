/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The type of a message.
 */
package com.netease.nimlib.sdk.msg.constant;

/**
 * Lacks the SDK's audio, location and notification types.
 */
public enum MsgTypeEnum {
    text(0),
    image(1),
    video(3),
    file(6),
    avchat(7),
    tip(10),
    custom(100);

    private final int value;

    MsgTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
