/*
 * Adjusts status bar appearance and measures its height; switching the icon colour needs API 23
 * (M) or later.
 */
package com.yr.tool;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.Window;

public class StatusBarUtils {

    /**
     * 设置状态栏深色字体；系统不支持时返回 false
     */
    public static boolean setDarkFont(boolean darkFont, Window window) {
        if (window == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        View decor = window.getDecorView();
        // Read-modify-write keeps the other system UI flags and only sets or clears the
        // light-status-bar bit.
        int flags = decor.getSystemUiVisibility();
        if (darkFont) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
        return true;
    }

    public static boolean setDarkFont(boolean darkFont, Activity activity) {
        // A null activity returns false without touching any window.
        return activity != null && setDarkFont(darkFont, activity.getWindow());
    }

    public static int getStatusBarHeight(Context context) {
        // Looks up the platform dimension by name; 0 means it was not found.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            return context.getResources().getDimensionPixelSize(resId);
        }
        // Falls back to 24 dp, for example 72 px at density 3.
        return DensityUtil.dp2px(context, 24);
    }
}
