/*
 * WheelSurfPanView calls rotating on each animation frame, passing the animator, and calls
 * rotateEnd once when a turn ends, with the slice and its title or an empty string.
 */
package com.yr.agora.widget.wheel.listener;

import android.animation.ValueAnimator;
import android.widget.ImageView;

/**
 * Events of the lucky wheel (WheelSurfView): the go button was tapped, the wheel turns, and it
 * stopped on the prize at index (1-based, counted as WheelSurfPanView lays the prizes out).
 */
public interface RotateListener {
    void rotating(ValueAnimator valueAnimator);

    void rotateBefore(ImageView goImg);

    void rotateEnd(int index, String des);
}
