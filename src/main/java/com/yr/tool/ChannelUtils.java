/*
 * Reads install details of the running package from the package manager: the channel from
 * application meta-data, the version name and the display label. Each method handles its own
 * failures and returns a fallback instead of throwing, so callers get an empty string or the
 * package name rather than an exception.
 */
package com.yr.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 渠道、版本与应用名：渠道取自 manifest 的 meta-data "UMENG_CHANNEL"
 */
public class ChannelUtils {

    private static final String CHANNEL_KEY = "UMENG_CHANNEL";

    public static String getChannel(Context context) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            // The bundle is only filled because GET_META_DATA was requested; String.valueOf is
            // used because a numeric manifest value comes back as a number rather than a String.
            if (metaData != null && metaData.get(CHANNEL_KEY) != null) {
                return String.valueOf(metaData.get(CHANNEL_KEY));
            }
        } catch (Exception e) {
            // A missing package or any other failure is logged and ends in the empty-string return
            // below.
            LogUtil.e("ChannelUtils", e.toString());
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        // Falls back to the package name when no label can be loaded.
        return label == null ? context.getPackageName() : label.toString();
    }
}
