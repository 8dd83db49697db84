/*
 * Static helpers over one shared-preferences file. logout tears down the session, and the getters
 * and setters read and write the file's three keys. Because logout clears the whole file, every
 * value here falls back to its default afterwards, so each new login starts with no popup date and
 * both ad times unset.
 */
package com.yr.privatemodule.utils;

import android.content.Context;

import com.yr.base.mvp.ActivityStack;
import com.yr.network.NetworkManager;
import com.yr.router.Router;
import com.yr.tool.SharedPrefsUtils;
import com.yr.user.UserSession;
import com.yr.user.event.LogoutEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Ends the session for the private module, and keeps what that module remembers for the logged-in
 * user (the day the daily popup last showed, whether the ads were closed), which logout forgets.
 */
public class LogoutUtils {

    private static final String PREFS_FILE = "private_module";
    private static final String KEY_LAST_POPUP_DATE = "last_popup_date";
    private static final String KEY_LAST_BOTTOM_AD_SHOW_TIME = "last_bottom_ad_show_time";
    private static final String KEY_LAST_AD_TIME = "last_ad_time";

    /**
     * Logs out the way the settings screen does: the user info and network keys are cleared, the
     * LogoutEvent is posted (the IM logs out and the cache is cleared), every screen is finished,
     * and the login choice screen is started.
     */
    public static void logout(Context context) {
        // Order: the user info and this module's file go first, then the event. The network keys
        // are then blanked, so later requests carry no old sign, access key or client id.
        UserSession.getInstance(context).clearUserInfo();
        SharedPrefsUtils.clear(context, PREFS_FILE);
        EventBus.getDefault().post(new LogoutEvent());
        NetworkManager.getInstance().setSign("");
        NetworkManager.getInstance().setAccessKey("");
        NetworkManager.getInstance().setClientId("");
        // The login screen is started last, after every open screen is finished, so it is not
        // among them and is the only one left.
        ActivityStack.finishAll();
        Router.getInstance().createRequest("miyueapp://m.miyue.com/login_module/select_login_type").start(context);
    }

    /**
     * The day ("yyyy-MM-dd") the daily popup last showed, or "" if it never did.
     */
    public static String getLastPopupDate(Context context) {
        return SharedPrefsUtils.get(context, PREFS_FILE, KEY_LAST_POPUP_DATE, "");
    }

    public static void setLastPopupDate(Context context, String date) {
        SharedPrefsUtils.put(context, PREFS_FILE, KEY_LAST_POPUP_DATE, date);
    }

    /**
     * Same as setLastPopupDate; both names write the same key.
     */
    public static void saveLastPopupDate(Context context, String date) {
        setLastPopupDate(context, date);
    }

    /**
     * The time stored for the video screen's bottom ad, in milliseconds: 0 once the user closed
     * the ad (it stays hidden until logout), -1 while nothing is stored.
     */
    public static long getLastBottomAdShowTime(Context context) {
        return SharedPrefsUtils.get(context, PREFS_FILE, KEY_LAST_BOTTOM_AD_SHOW_TIME, -1L);
    }

    /**
     * Writing 0 records that the user closed the ad.
     */
    public static void setLastBottomAdShowTime(Context context, long time) {
        SharedPrefsUtils.put(context, PREFS_FILE, KEY_LAST_BOTTOM_AD_SHOW_TIME, time);
    }

    /**
     * The time stored for the picture screen's ad, in milliseconds: 0 once the user closed the ad
     * (it stays hidden until logout), -1 while nothing is stored.
     */
    public static long getLastAdTime(Context context) {
        return SharedPrefsUtils.get(context, PREFS_FILE, KEY_LAST_AD_TIME, -1L);
    }

    /**
     * Counterpart of getLastAdTime; writing 0 marks the ad as closed.
     */
    public static void saveLastAdTime(Context context, long time) {
        SharedPrefsUtils.put(context, PREFS_FILE, KEY_LAST_AD_TIME, time);
    }
}
