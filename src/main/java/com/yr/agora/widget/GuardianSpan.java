/*
 * Reuses the level badge's text drawing on a copy of the badge bitmap, then shows the result
 * baseline-aligned as an IconSpan.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * The fans-club / guard badge of a chat line, with the club's short name written on it.
 */
public class GuardianSpan extends IconSpan {
    public GuardianSpan(Context context, Bitmap bitmap, String shortName) {
        super(context, LevelSpan.BadgeText.draw(bitmap, shortName));
    }
}
