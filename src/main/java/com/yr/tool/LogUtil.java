/*
 * Gates Android log output and debug toasts on a flag set by init; every level funnels into Log
 * with a tag that defaults to YR. Until init is called, debug is false and every method does
 * nothing.
 */
package com.yr.tool;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

/**
 * 日志工具：只在 debug 时输出
 */
public class LogUtil {

    private static final String TAG = "YR";

    private static Context appContext;
    private static boolean debug;

    public static void init(Context context, boolean isDebug) {
        // Keeps the application context so the static field never holds an Activity after it
        // closes.
        appContext = context == null ? null : context.getApplicationContext();
        debug = isDebug;
    }

    public static void log(String msg) {
        d(TAG, msg);
    }

    public static void log(String tag, String msg) {
        d(tag, msg);
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text null, so logging it does not fail.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void info(String msg) {
        if (debug) {
            Log.i(TAG, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        if (debug) {
            Log.w(TAG, String.valueOf(msg));
        }
    }

    public static void logError(String msg) {
        e(TAG, msg);
    }

    /**
     * 调试提示：只在 debug 时弹出
     */
    public static void toast(String msg) {
        // Needs debug on and an earlier init with a non-null context.
        if (debug && appContext != null) {
            Toast.makeText(appContext, String.valueOf(msg), Toast.LENGTH_SHORT).show();
        }
    }
}
