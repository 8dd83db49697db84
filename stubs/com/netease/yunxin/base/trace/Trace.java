/*
 * Stand-in for the NetEase yunxin base library (inside the NIM avchat SDK): the SDK's log, written to Android's log.
 */
package com.netease.yunxin.base.trace;

import android.util.Log;

public final class Trace {

    public static void i(String tag, String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
