/*
 * Typed getters and setters over SharedPrefsUtils for flags kept in two preference stores. The
 * SPBIZ store holds debug mode, the no-disturb shown flag, the first-recharge date and the home
 * page gift flag; clear and clearBasebizPrefs wipe only this store. The SPNOCLEAR store holds a
 * second no-disturb flag and the live window switch, and no method here clears it. The
 * first-recharge check stores a formatted date string, so the dialog is offered at most once per
 * calendar day.
 */
package com.yr.base.helper;

import android.content.Context;

import com.yr.tool.SharedPrefsUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class PrefsHelper {

  private static final String SPBIZ = "basebiz_sp";
  private static final String SPNOCLEAR = "no_clear_basebiz_sp";
  private static final String SPDEBUG = "if_debug";
  /**
   * This key is used in both stores, so setNoDisturbPersistent and setNoDisturbShown keep
   * independent values, and only the SPBIZ copy is reset by clear.
   */
  private static final String ISSHOWNODISTURB = "is_show_no_disturb";
  private static final String LAUNCHDIALOGTODAY = "today_first_show_first_recharge_dialog_time";
  private static final String HOME_PAGE_GIFT = "home_page_gift";
  private static final String LIVE_WINDOW_ON_OFF = "live_window_on_off";

  public static void setDebugMode(Context context, boolean value) {
    SharedPrefsUtils.put(context, SPBIZ, SPDEBUG, value);
  }

  public static boolean isDebugMode(Context context) {
    return SharedPrefsUtils.getBoolean(context, SPBIZ, SPDEBUG, false);
  }

  /**
   * NO-DisturbDialog
   */
  public static void setNoDisturbPersistent(Context context, boolean value) {
    SharedPrefsUtils.put(context, SPNOCLEAR, ISSHOWNODISTURB, value);
  }

  public static boolean isNoClearNoDisturbShown(Context context) {
    return SharedPrefsUtils
        .getBoolean(context, SPNOCLEAR, ISSHOWNODISTURB, false);
  }

  public static void setNoDisturbShown(Context context, boolean value) {
    SharedPrefsUtils.put(context, SPBIZ, ISSHOWNODISTURB, value);
  }

  public static boolean isNoDisturbShown(Context context) {
    return SharedPrefsUtils
        .getBoolean(context, SPBIZ, ISSHOWNODISTURB, false);
  }

  /**
   * FirstRecharge
   */
  public static boolean shouldShowFirstRechargeDialog(Context context) {
    // Returns true whenever the stored value does not equal today's formatted date, including when
    // nothing has been stored yet. For example, a date written on the previous day no longer
    // matches, so the dialog is offered again.
    String date = SharedPrefsUtils
        .getString(context, SPBIZ, LAUNCHDIALOGTODAY);
    // The formatter uses the device's default time zone, so "today" follows the local calendar
    // day.
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd");
    String todayDate = simpleDateFormat.format(new Date());
    return !todayDate.equals(date);
  }

  public static void markFirstRechargeDialogShown(Context context) {
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
        "yyyy-MM-dd");
    // This must use the same pattern that shouldShowFirstRechargeDialog compares against;
    // otherwise the stored string would never equal today's date and the dialog would show on
    // every check.
    String todayDate = simpleDateFormat.format(new Date());
    SharedPrefsUtils
        .put(context, SPBIZ, LAUNCHDIALOGTODAY, todayDate);
  }

  //----------移情----------
  /**
   * 首页移情展示
   */
  public static void setHomePageGift(Context context, boolean value) {
    SharedPrefsUtils.put(context, SPBIZ, HOME_PAGE_GIFT, value);
  }

  /**
   * 首页移情展示
   */
  public static boolean isHomePageGift(Context context) {
    return SharedPrefsUtils.getBoolean(context, SPBIZ, HOME_PAGE_GIFT, false);
  }

  /**
   * 清空
   *
   * @param context context
   */
  public static void clear(Context context) {
    // This delegates to clearBasebizPrefs, so the SPNOCLEAR values (the persistent no-disturb flag
    // and the live window switch) survive.
    clearBasebizPrefs(context);
  }

  public static void clearBasebizPrefs(Context context) {
    SharedPrefsUtils.clear(context, SPBIZ);
  }

  /**
   * 直播小窗开关，默认打开
   *
   * @param context context
   */
  public static boolean isLiveWindowOn(Context context) {
    // Defaults to true, so the live window is on until it is explicitly set off; it is kept in
    // SPNOCLEAR, so clear leaves it intact.
    return SharedPrefsUtils.getBoolean(context, SPNOCLEAR, LIVE_WINDOW_ON_OFF, true);
  }

  public static void setLiveWindowOn(Context context, boolean isOn) {
    SharedPrefsUtils.put(context, SPNOCLEAR, LIVE_WINDOW_ON_OFF, isOn);
  }

}
