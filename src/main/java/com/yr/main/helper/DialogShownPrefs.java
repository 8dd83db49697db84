/*
 * Records in shared preferences whether several prompts have been shown, using the current day as
 * a yyyy-MM-dd string in the device's default time zone. The day-based records live in the
 * "main_sp" store, which clearMainPrefs wipes; the one-time live-window flag lives in
 * "main_sp_no_clear", which that method leaves alone. The young-people check marks the day itself.
 * The wonderful and say-hello checks only read, so their mark methods must be called after
 * showing.
 */
package com.yr.main.helper;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DialogShownPrefs {

    public static void clearMainPrefs(Context context) {
        SharedPrefsUtils.clear(context, "main_sp");
    }

    /**
     * Returns true only on the first call, and stores false at once so every later call returns
     * false.
     */
    public static boolean isFirstLiveWindowClose(Context context) {
        boolean isFirst = SharedPrefsUtils.getBoolean(context, "main_sp_no_clear", "first_live_window_close_setting", true);
        if (isFirst) {
            SharedPrefsUtils.put(context, "main_sp_no_clear", "first_live_window_close_setting", false);
        }
        return isFirst;
    }

    // 今天首次调用时返回 true，并记录今天的日期
    public static boolean shouldShowYoungPeopleDialogToday(Context context) {
        String key = "today_first_show_young_people_dialog";
        String youngPeopleDialogLastShown = SharedPrefsUtils.getString(context, "main_sp", key);
        String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // A missing stored value never equals today's string, so the first call of any day returns
        // true and records the day.
        if (curTime.equals(youngPeopleDialogLastShown)) {
            return false;
        } else {
            SharedPrefsUtils.put(context, "main_sp", key, curTime);
            return true;
        }
    }

    public static boolean shouldShowWonderfulDialogToday(Context context) {
        String wonderfulLastShown = SharedPrefsUtils.getString(context, "main_sp", "today_first_show_wonderful_dialog_time");
        String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Only reads; until markWonderfulDialogShown runs, every call on the same day keeps
        // returning true.
        if (curTime.equals(wonderfulLastShown)) {
            return false;
        }
        return true;
    }

    public static boolean shouldShowSayHelloToday(Context context) {
        String sayHelloLastShown = SharedPrefsUtils.getString(context, "main_sp", "today_first_show_one_say_hello_time");
        String curTime = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Same read-only check as above, paired with markSayHelloShown.
        if (curTime.equals(sayHelloLastShown)) {
            return false;
        }
        return true;
    }

    public static void markSayHelloShown(Context context) {
        SharedPrefsUtils.put(context, "main_sp", "today_first_show_one_say_hello_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }

    public static void markWonderfulDialogShown(Context context) {
        SharedPrefsUtils.put(context, "main_sp", "today_first_show_wonderful_dialog_time", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
    }
}
