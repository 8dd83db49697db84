/*
 * Holds the shared static settings for the card stack: how many cards show, the scale step and the
 * vertical offset. All three stay zero until init runs.
 */
package com.yr.makefriend.layout;

import android.content.Context;
import android.util.TypedValue;

public class CardConfig {
    public static int visibleCount;//卡片数量
    public static float scaleStep;
    public static int offsetY;//卡片Y轴偏移量
    public static void init(Context context){
        visibleCount = 4;//默认设置4张卡片
        scaleStep = 0.05f;//默认缩放比例系数
        offsetY = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, context.getResources().getDisplayMetrics());//默认Y轴偏移量20dp
    }
}
