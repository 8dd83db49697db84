/*
 * Writes and reads one boolean under key "tip_notify_on_off" in preference file "userinfo_sp";
 * reading returns false if it was never set.
 */
package com.yr.userinfo.utils;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

public class NotifyPrefs {
    public static void setNotifyEnabled(Context context,boolean enable){
        SharedPrefsUtils.put(context,"userinfo_sp","tip_notify_on_off",enable);
    }

    public static boolean isNotifyEnabled(Context context){
        return SharedPrefsUtils.get(context,"userinfo_sp","tip_notify_on_off",false);
    }
}
