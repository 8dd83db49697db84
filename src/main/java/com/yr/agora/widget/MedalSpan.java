/*
 * The span shows the placeholder bitmap at once. Glide loads the icon at the placeholder's size
 * and paints it over that same bitmap, then invalidates the text view so the new pixels appear.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

/**
 * The worn-medal badge of a chat line: shows the placeholder picture, draws the medal icon from
 * its address into it once loaded and redraws the text view.
 */
public class MedalSpan extends IconSpan {
    public MedalSpan(Context context, String iconUrl, final TextView textView, final Bitmap placeholder) {
        super(context, placeholder);
        Glide.with(context).asBitmap().load(iconUrl).into(new CustomTarget<Bitmap>(placeholder.getWidth(), placeholder.getHeight()) {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The placeholder must be mutable, as Canvas rejects an immutable bitmap; the icon
                // is drawn at the top-left without further scaling.
                new android.graphics.Canvas(placeholder).drawBitmap(resource, 0, 0, null);
                textView.invalidate();
            }

            @Override
            public void onLoadCleared(android.graphics.drawable.Drawable placeholderDrawable) {
            }
        });
    }
}
