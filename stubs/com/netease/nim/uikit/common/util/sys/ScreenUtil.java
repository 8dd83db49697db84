/*
 * Stand-in for the screen helper of the project's customised NetEase IM UIKit (a source module
 * that is not in the tree): converts dp to pixels with the density of the device's display.
 */
package com.netease.nim.uikit.common.util.sys;

import android.content.res.Resources;

public class ScreenUtil {

    public static int dip2px(float dipValue) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }
}
