/*
 * Fixes ALIGN_BASELINE for every badge span, so the picture's bottom sits on the text baseline
 * rather than on the line's descent.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.style.ImageSpan;

/**
 * A badge picture in a chat line (manager, VIP level), drawn on the text's baseline.
 */
public class IconSpan extends ImageSpan {
    public IconSpan(Context context, Bitmap bitmap) {
        super(context, bitmap, ImageSpan.ALIGN_BASELINE);
    }
}
