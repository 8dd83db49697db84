/*
 * Groups device and UI helpers: device identifiers, install channel, screen size, dp conversion,
 * connectivity, opening links and finding the Activity behind a context. The only shared state is
 * the preference file that holds a generated device id. getInstallChannel builds on ChannelUtils
 * and the dp methods delegate to DensityUtil. Most methods turn failure into an empty string,
 * false or null instead of throwing.
 */
package com.yr.tool;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

public class CommonUtils {

    /**
     * 设备标识：优先 ANDROID_ID，取不到时生成一个 UUID 并保存
     */
    public static String getDeviceId(Context context) {
        // ANDROID_ID wins whenever it is non-empty, so the stored UUID is only consulted when it
        // is missing.
        String androidId = getAndroidId(context);
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        SharedPreferences sp = context.getApplicationContext().getSharedPreferences("tool_device_sp", Context.MODE_PRIVATE);
        String id = sp.getString("device_uuid", null);
        if (TextUtils.isEmpty(id)) {
            // A random UUID prints as 36 characters with 4 dashes; removing them leaves a
            // 32-character hex id, stored once and reused on later calls.
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("device_uuid", id).apply();
        }
        return id;
    }

    /**
     * 没有读取权限或系统不再提供 IMEI 时返回空串
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getDeviceImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // Without the phone-state permission this call throws SecurityException, which the
                // catch below turns into an empty string.
                String imei = tm.getDeviceId();
                return imei == null ? "" : imei;
            }
        } catch (Exception e) {
            LogUtil.e("CommonUtils", e.toString());
        }
        return "";
    }

    @SuppressLint("HardwareIds")
    public static String getAndroidId(Context context) {
        try {
            // Any failure reading the setting yields an empty string, which makes getDeviceId fall
            // back to the stored UUID.
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            return id == null ? "" : id;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 安装渠道：manifest 中的渠道，没有时用 apiKey（包名）
     */
    public static String getInstallChannel(Context context, String apiKey) {
        String channel = ChannelUtils.getChannel(context);
        // Empty covers both a missing meta-data entry and a lookup failure, since ChannelUtils
        // returns an empty string for both.
        if (TextUtils.isEmpty(channel)) {
            return apiKey == null ? "" : apiKey;
        }
        return channel;
    }

    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels;
    }

    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.heightPixels;
    }

    public static int dpToPx(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static int dp2px(Context context, float dp) {
        return DensityUtil.dp2px(context, dp);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        // Only the active network is checked, and connected means it has a connection, not that a
        // given server is reachable.
        return info != null && info.isConnected();
    }

    /**
     * 用系统浏览器打开链接
     */
    public static void openLink(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, otherwise
        // the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // For example, when no installed app can handle the URL, the exception is logged and
            // nothing opens.
            LogUtil.e("CommonUtils", e.toString());
        }
    }

    public static void openUrl(Context context, String url) {
        openLink(context, url);
    }

    /**
     * The Activity a context stands for, unwrapping theme and other wrappers; null when there is
     * none.
     */
    public static Activity findActivity(Context context) {
        // An Activity is itself a ContextWrapper, so the check runs inside the loop before
        // unwrapping; a null or non-wrapper context ends the loop and gives null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
