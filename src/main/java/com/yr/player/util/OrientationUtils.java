/*
 * Switches an Activity between portrait and landscape from its current configuration, and reports
 * whether a context is in portrait.
 */
package com.yr.player.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 屏幕旋转工具类 包括切换、获取当前屏幕状态的工具
 */
public class OrientationUtils {
    /** 切换全屏和窗口 orientation:1 表示竖屏，0 表示横屏 */
    public static void toggleOrientation(Activity context) {
        boolean isPortrait = isPortrait(context);
        // Anything not portrait, including an undefined orientation, requests portrait.
        int orientation = isPortrait ? 0 : 1;
        context.setRequestedOrientation(orientation);
    }

    public static boolean isPortrait(Context context) {
        Configuration cfg = context.getResources().getConfiguration();
        return cfg.orientation == Configuration.ORIENTATION_PORTRAIT;
    }

}
