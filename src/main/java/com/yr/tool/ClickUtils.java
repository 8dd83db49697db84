/*
 * Detects repeated taps by storing the time of the last tap on the view itself under a view tag.
 */
package com.yr.tool;

import android.view.View;

/**
 * 防止重复点击：同一个 View 在间隔内的第二次点击算作快速点击
 */
public class ClickUtils {

    private static final long DEFAULT_INTERVAL = 500;

    public static boolean isFastClick(View view) {
        return isFastClick(view, DEFAULT_INTERVAL);
    }

    public static boolean isFastClick(View view, long interval) {
        if (view == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        Object last = view.getTag(R.id.tools_tag_last_click);
        // The stamp is updated on every call, fast or not: taps at 0, 400 and 800 ms with a 500 ms
        // interval make the second and third count as fast.
        view.setTag(R.id.tools_tag_last_click, now);
        return last instanceof Long && now - (Long) last < interval;
    }
}
