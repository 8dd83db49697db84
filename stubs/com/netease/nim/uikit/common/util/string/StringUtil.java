/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * Numbers as text.
 */
package com.netease.nim.uikit.common.util.string;

import java.util.Locale;

public class StringUtil {

    /**
     * A fraction from 0 to 1 as a whole percentage, e.g. 0.42 as "42%".
     */
    public static String getPercentString(float percent) {
        return String.format(Locale.US, "%d%%", (int) (percent * 100));
    }
}
