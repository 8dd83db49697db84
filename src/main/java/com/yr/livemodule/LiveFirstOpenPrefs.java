/*
 * Stores a first-time-opening-live flag in the live_sp shared preferences.
 */
package com.yr.livemodule;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

public class LiveFirstOpenPrefs {
    /**
     * 是否是首次打开直播
     */
    public static boolean isLiveFirstOpen(Context context) {
        // Returns true until something writes the flag, so a fresh install counts as a first open.
        return SharedPrefsUtils.getBoolean(context, "live_sp", "is_live_first_open", true);
    }

    /**
     * 设置是否是首次打开直播
     */
    public static void setLiveFirstOpen(Context context,boolean bol) {
        SharedPrefsUtils.put(context, "live_sp", "is_live_first_open", Boolean.valueOf(bol));
    }
}
