/*
 * The badge bitmap passed in stays unchanged, because BadgeText.draw paints on a mutable ARGB_8888
 * copy, which LevelSpan and GuardianSpan both show.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

/**
 * The user-level badge of a chat line: the level picture with the level number written on it.
 */
public class LevelSpan extends IconSpan {
    public LevelSpan(Context context, Bitmap bitmap, String grade) {
        super(context, BadgeText.draw(bitmap, grade));
    }

    static class BadgeText {
        /** Writes text on the right half of a copy of the badge picture. */
        static Bitmap draw(Bitmap bitmap, String text) {
            Bitmap copy = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.WHITE);
            // Text is 60% of the height, starts at mid-width, and has its baseline at 75% of the
            // height: on a 40 px badge that is 24 px text with its baseline at y = 30. Null text
            // draws nothing.
            paint.setTextSize(copy.getHeight() * 0.6f);
            new Canvas(copy).drawText(text == null ? "" : text, copy.getWidth() / 2f, copy.getHeight() * 0.75f, paint);
            return copy;
        }
    }
}
