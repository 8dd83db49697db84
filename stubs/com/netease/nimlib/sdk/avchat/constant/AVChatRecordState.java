/*
 * Stand-in for the NetEase IM SDK audio/video part (com.netease.nimlib:avchat), native and
 * server-backed; the app makes its calls with Agora and keeps only these message types.
 * How a call ended, as its record message says.
 */
package com.netease.nimlib.sdk.avchat.constant;

public enum AVChatRecordState {
    Success,
    Missed,
    Rejected,
    Canceled
}
