/*
 * Saves and restores beauty-effect settings in a private preferences file named beauty_filter: the
 * chosen filter as a model and name pair, one float level per BeautyType, and an on/off flag. Each
 * call looks the preferences up again through the application context, and writes use apply, so
 * they are queued to disk rather than awaited.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.effect.BeautyType;

/**
 * 美颜设置存储工具类
 */
public class BeautyFilterUtils {

    /**
     * Going through the application context lets any Context, such as an Activity, reach the same
     * single file.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("beauty_filter", Context.MODE_PRIVATE);
    }

    // 设置美颜滤镜
    public static void setBeautyFilter(Context context, BeautyFilterItem filter) {
        // Model and name are written in one edit, so a later read sees both of them or neither.
        prefs(context).edit().putString("filter_model", filter.getModel()).putString("filter_name", filter.getName()).apply();
    }

    // 获取之前设置的美颜滤镜
    public static BeautyFilterItem getBeautyFilter(Context context) {
        // null when no filter was saved yet.
        String model = prefs(context).getString("filter_model", null);
        if (model == null) {
            return null;
        }
        BeautyFilterItem filter = new BeautyFilterItem();
        filter.setModel(model);
        filter.setName(prefs(context).getString("filter_name", null));
        return filter;
    }

    // 设置美颜等级
    public static void setBeautyLevel(Context context, BeautyType type, float level) {
        // Each type gets its own key built from its enum constant's name, so renaming a constant
        // leaves its saved level behind under the old key.
        prefs(context).edit().putFloat("level_" + type.name(), level).apply();
    }

    // 获取之前设置的美颜等级
    public static float getBeautyLevel(Context context, BeautyType type) {
        // A type that has never been set reads as 0.
        return prefs(context).getFloat("level_" + type.name(), 0f);
    }

    public static boolean isBeautyEnabled(Context context) {
        // Stays off until setBeautyEnabled(true) has been called once.
        return prefs(context).getBoolean("enabled", false);
    }

    public static void setBeautyEnabled(Context context, boolean enabled) {
        prefs(context).edit().putBoolean("enabled", enabled).apply();
    }
}
