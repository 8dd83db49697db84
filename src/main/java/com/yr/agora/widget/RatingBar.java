/*
 * Builds five star TextViews in the constructor, each remembering its own count. No star is
 * coloured, and getStar returns 0, until setStar first runs.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Five stars in a row, rated by a tap on a star (1 to 5); the call summary rates a call with it.
 * The listener hears each change a tap makes, not setStar.
 */
public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChanged(float ratingCount);
    }

    private OnRatingChangeListener listener;
    private float star;

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 1; i <= 5; i++) {
            final int count = i;
            TextView view = new TextView(context);
            view.setText("★");
            view.setTextSize(28);
            view.setGravity(Gravity.CENTER);
            view.setOnClickListener(v -> {
                // Stars are recoloured before the listener runs, so the new rating is already on
                // screen and in getStar when it is called.
                setStar(count);
                if (listener != null) {
                    listener.onRatingChanged(count);
                }
            });
            addView(view);
        }
    }

    public void setStar(float star) {
        this.star = star;
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(i < star ? Color.parseColor("#FFAE00") : Color.parseColor("#CCCCCC"));
        }
    }

    public float getStar() {
        return star;
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        this.listener = listener;
    }
}
