package com.yr.agora.utils;

import android.content.Context;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.effect.BeautyType;

/**
 * 美颜设置存储工具类
 */
public class BeautyFilterUtils {

    // 设置美颜滤镜
    public static void setBeautyFilter(Context context, BeautyFilterItem filter) {
    }

    // 获取之前设置的美颜滤镜
    public static BeautyFilterItem getBeautyFilter(Context context) {
        // Callers get null here and must treat it as no saved filter.
        return null;
    }

    // 设置美颜等级
    public static void setBeautyLevel(Context context, BeautyType type, float level) {
    }

    // 获取之前设置的美颜等级
    public static float getBeautyLevel(Context context, BeautyType type) {
        return 0f;
    }

    public static boolean isBeautyEnabled(Context context) {
        // Always false, so callers see beauty as disabled.
        return false;
    }

    public static void setBeautyEnabled(Context context, boolean enabled) {
    }
}
