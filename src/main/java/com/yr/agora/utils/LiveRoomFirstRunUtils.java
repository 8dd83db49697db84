/*
 * Tracks once-per-day and once-ever live-room prompts in the live_room_param_sp preferences
 * through SharedPrefsUtils. The daily checks compare today's date, formatted as yyyy-MM-dd, with
 * the last stored date. When the two differ, they store today, so only the first call of each day
 * returns true. The other flags are booleans that read as true until they are cleared.
 */
package com.yr.agora.utils;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LiveRoomFirstRunUtils {

    public static boolean isFirstRecommendToday(Context context) {
        String cacheDate = SharedPrefsUtils.getString(context, "live_room_param_sp", "live_room_first_recommend_dialog");
        // Uses the default locale and time zone, so every call on one calendar day yields the same
        // string and only the first of them sees a difference.
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!nowDate.equals(cacheDate)) {
            // The date is stored before returning, so the check consumes itself: the caller must
            // act on this true, because the next call that day returns false.
            cacheDate = nowDate;
            SharedPrefsUtils.put(context, "live_room_param_sp", "live_room_first_recommend_dialog", cacheDate);
            return true;
        }

        return false;
    }

    public static boolean isFirstLuckPackageToday(Context context) {
        String cacheDate = SharedPrefsUtils.getString(context, "live_room_param_sp", "live_room_first_luck_package");
        String nowDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!nowDate.equals(cacheDate)) {
            saveLuckPackageDate(context, nowDate);
            return true;
        }

        return false;
    }

    /**
     * Callers can also set the date directly; storing any date other than today makes the next
     * isFirstLuckPackageToday call return true again.
     */
    public static void saveLuckPackageDate(Context context, String date) {
        SharedPrefsUtils.put(context, "live_room_param_sp", "live_room_first_luck_package", date);
    }

    public static void markNotFirstOpen(Context context) {
        // isFirstOpen reads this key with a default of true, so it reports true until this method
        // has been called.
        SharedPrefsUtils.put(context, "live_room_param_sp", "live_room_first_open", Boolean.valueOf(false));
    }

    public static boolean isFirstOpen(Context context) {
        return SharedPrefsUtils.getBoolean(context, "live_room_param_sp", "live_room_first_open", true);
    }

    public static boolean checkFirstJoinNewUser(Context context, String uid) {
        // The uid is appended with no separator, giving each user their own flag.
        boolean firstJoinNewUser = SharedPrefsUtils.getBoolean(context, "live_room_param_sp", "live_room_first_join_new_user" + uid, true);
        // The flag is cleared on its first read, so this returns true at most once per uid, while
        // isFirstJoinNewUser only reads it.
        if (firstJoinNewUser) {
            SharedPrefsUtils.put(context, "live_room_param_sp", "live_room_first_join_new_user" + uid, Boolean.valueOf(false));
        }
        return firstJoinNewUser;
    }

    public static boolean isFirstJoinNewUser(Context context, String uid) {
        return SharedPrefsUtils.getBoolean(context, "live_room_param_sp", "live_room_first_join_new_user" + uid, true);
    }
}
