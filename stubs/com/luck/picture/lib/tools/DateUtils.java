/*
 * Stand-in for PictureSelector 2.x (com.github.LuckSiege.PictureSelector), which no registry
 * serves: formats a media duration.
 */
package com.luck.picture.lib.tools;

import java.util.Locale;

public final class DateUtils {

    private DateUtils() {
    }

    /** Milliseconds as "mm:ss", seconds rounded (65400 gives "01:05"). */
    public static String timeParse(long duration) {
        long seconds = Math.round(duration / 1000f);
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
