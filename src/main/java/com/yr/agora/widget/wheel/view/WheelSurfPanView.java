/*
 * The setters store looks and slice count, and applyConfig redraws; onDraw lays slice i clockwise
 * from the top. startRotate animates the view's own rotation, so any background ring turns too,
 * and reports each frame and the final slice to the RotateListener. Drawing and turning share
 * mTypeNum, so the reported slice is the one drawn there.
 */
package com.yr.agora.widget.wheel.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.yr.agora.widget.wheel.listener.RotateListener;

import java.util.List;

/**
 * The turning disc of WheelSurfView: typeNum slices in the given colours with a title and an icon
 * each. startRotate turns it a few full rounds (minTimes) onto a slice, varTime ms per round, and
 * tells the listener which slice it stopped on.
 */
public class WheelSurfPanView extends View {
    private Integer[] mColors;
    private String[] mDeses;
    private List<Bitmap> mIcons;
    private int mTypeNum = 8;
    private int mMinTimes = 3;
    private int mVarTime = 75;
    private int mTextColor = 0xFFFFFFFF;
    private float mTextSize = 24;
    private RotateListener rotateListener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    public WheelSurfPanView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setmColors(Integer[] colors) { mColors = colors; }
    public void setmDeses(String[] deses) { mDeses = deses; }
    /**
     * The ring image is set as the background, so setRotation turns it with the slices.
     */
    public void setmHuanImgRes(Integer res) { setBackgroundResource(res); }
    public void setmIcons(List<Bitmap> icons) { mIcons = icons; }
    public void setmMainImgRes(Integer res) { }
    public void setmMinTimes(int minTimes) { mMinTimes = minTimes; }
    public void setmTextColor(int textColor) { mTextColor = textColor; }
    public void setmTextSize(float textSize) { mTextSize = textSize; }
    public void setmType(int type) { }
    public void setmVarTime(int varTime) { mVarTime = varTime; }
    public void setmTypeNum(int typeNum) { mTypeNum = typeNum; }
    public void setRotateListener(RotateListener listener) { rotateListener = listener; }

    public void applyConfig() {
        invalidate();
    }

    /** Turns onto slice pos (1..typeNum; slice 1 stops under the pointer at the top). */
    public void startRotate(final int pos) {
        float slice = 360f / mTypeNum;
        // Slice pos sits (pos-1)·slice clockwise from the top, so turning the rest of the circle
        // brings it back there: with 8 slices and 3 rounds, pos 3 gives 1080 + 270 = 1350.
        float target = 360f * mMinTimes + (360f - (pos - 1) * slice);
        // Starting from the current angle modulo 360 keeps repeated turns from piling up; the jump
        // from, say, 1350 to 270 is the same angle on screen.
        ValueAnimator animator = ValueAnimator.ofFloat(getRotation() % 360, target);
        // Duration is the time per round times the number of rounds, 75 × 3 = 225 ms by default,
        // however far the wheel turns.
        animator.setDuration((long) mVarTime * mMinTimes);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(a -> {
            setRotation((Float) a.getAnimatedValue());
            if (rotateListener != null) {
                rotateListener.rotating(a);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (rotateListener != null) {
                    // A pos past the titles reports an empty title; pos must be at least 1, as 0
                    // would index before the array.
                    rotateListener.rotateEnd(pos, mDeses == null || pos > mDeses.length ? "" : mDeses[pos - 1]);
                }
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float size = Math.min(getWidth(), getHeight());
        float slice = 360f / mTypeNum;
        oval.set(0, 0, size, size);
        paint.setTextSize(mTextSize);
        for (int i = 0; i < mTypeNum; i++) {
            paint.setColor(mColors != null && i < mColors.length ? mColors[i] : (i % 2 == 0 ? 0xFFFFD24D : 0xFFFF4F9E));
            // Arc angle 0 is three o'clock; -90 moves it to twelve and -slice/2 centres the slice
            // there. With 8 slices, slice 0 spans -112.5° to -67.5°.
            canvas.drawArc(oval, i * slice - 90 - slice / 2, slice, true, paint);
            canvas.save();
            // The canvas turns so that the title and icon of slice i are drawn as if the slice
            // were at the top.
            canvas.rotate(i * slice, size / 2, size / 2);
            paint.setColor(mTextColor);
            if (mDeses != null && i < mDeses.length && mDeses[i] != null) {
                canvas.drawText(mDeses[i], size / 2 - paint.measureText(mDeses[i]) / 2, size / 6, paint);
            }
            if (mIcons != null && i < mIcons.size()) {
                Bitmap icon = mIcons.get(i);
                // The icon fills a size/8 square centred across, starting size/5 down: on an 800
                // px disc, 350 to 450 across and 160 to 260 down.
                canvas.drawBitmap(icon, null, new RectF(size / 2 - size / 16, size / 5, size / 2 + size / 16, size / 5 + size / 8), paint);
            }
            canvas.restore();
        }
    }
}
