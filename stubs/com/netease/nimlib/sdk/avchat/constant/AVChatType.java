/*
 * Stand-in for the NetEase IM SDK audio/video part (com.netease.nimlib:avchat), native and
 * server-backed; the app makes its calls with Agora and keeps only these message types.
 * The kind of call.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatType {
    AUDIO(1),
    VIDEO(2);

    private final int value;

    AVChatType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
