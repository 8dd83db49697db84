/*
 * A ProgressBar whose two methods toggle between VISIBLE and GONE; GONE frees its layout space, so
 * other content takes the room once loading ends.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;

/**
 * The loading cover of the live screen, shown until the first room is on screen.
 */
public class LiveLoadingView extends ProgressBar {
    public LiveLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void showLoading() {
        setVisibility(View.VISIBLE);
    }

    public void hideLoading() {
        setVisibility(View.GONE);
    }
}
