/*
 * Image view showing the refresh-loading frame animation, set in the constructor. The animation
 * starts when the view is attached to a window and stops when it is detached, so it runs only
 * while the view is on screen.
 */
package com.yr.uikit.loading;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.yr.uikit.R;

class PullDownRefreshImageView extends AppCompatImageView {

    public PullDownRefreshImageView(Context context) {
        this(context, null);
    }

    public PullDownRefreshImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PullDownRefreshImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setImageResource(R.drawable.uikit_bg_refresh_loading);
    }

    public void startRefreshAnimation() {
        // Both animation methods cast the current drawable. If setImageResource later installs a
        // drawable that is not an AnimationDrawable, they throw ClassCastException.
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.start();
    }

    public void stopRefreshAnimation() {
        AnimationDrawable animationDrawable = (AnimationDrawable) getDrawable();
        animationDrawable.stop();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startRefreshAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopRefreshAnimation();
    }
}
