/*
 * Lets the user drag a registered set of child views sideways off screen and back, as a
 * clear-screen gesture. dispatchTouchEvent keeps parents from stealing horizontal drags, and
 * onInterceptTouchEvent takes over a horizontal move only in a direction that slideDirection and
 * isSlidOut allow. onTouchEvent moves the views with the finger and, on release, picks a resting
 * offset. A 200 ms animator then settles them there. When that animator ends fully off screen or
 * back at zero, the listener receives onSlideClosed or onSlideOpened and isSlidOut flips. Only
 * views passed to addSlidingViews move; the layout itself stays in place.
 */
package com.yr.agora.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

/**
 * 滑动清屏效果
 */
public class ClearScreenLayout extends FrameLayout {

    private VelocityTracker velocityTracker;
    /**
     * Offset of the sliding views when the current drag began; drags add to it, and short releases
     * return to it.
     */
    private int baseTranslationX;
    /**
     * Offset currently applied to every sliding view; it is only ever set through slideTo, which
     * keeps it on the side that slideDirection allows.
     */
    private int translationX;
    /**
     * Offset the settle animator heads for: 0, plus or minus the width, or baseTranslationX.
     */
    private int targetTranslationX;
    private int downX;
    private int downY;
    private OnSlideListener slideListener;
    private OnLeftSlideListener leftSlideListener;
    private ValueAnimator settleAnimator;
    /**
     * True while the views rest fully off screen; it flips only when a settle animation ends
     * exactly at the matching position.
     */
    private boolean isSlidOut;
    /**
     * false slides the views right (positive offsets), and true slides them left.
     */
    private boolean slideDirection = false;
    private ArrayList<View> slidingViews = new ArrayList<>();
    /**
     * Set when a leftward drag starts in right-slide mode while the views are in place; it is
     * reported to leftSlideListener on release.
     */
    private boolean leftSlideStarted = false;

    public ClearScreenLayout(Context context) {
        this(context, null);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClearScreenLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initLayout();
    }

    private void initLayout() {
        // An empty, clickable, full-size view at index 0 takes ACTION_DOWN when no real child
        // does, so a touch target exists and later moves still pass through onInterceptTouchEvent.
        View handleView = new View(getContext());
        handleView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        handleView.setClickable(true);
        addView(handleView, 0);
        velocityTracker = VelocityTracker.obtain();
        settleAnimator = ValueAnimator.ofFloat(0, 1).setDuration(200);
        settleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // slideTo rewrites translationX every frame, so each step covers a fraction of the
                // distance that remains, and at value 1 the result lands exactly on
                // targetTranslationX.
                int newTranslationX = (int) (translationX + value * (targetTranslationX - translationX));
                slideTo(newTranslationX);
            }
        });
        settleAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Ending at 0 after being out means the content is back in place.
                if (isSlidOut && translationX == 0) {
                    if (slideListener != null) {
                        slideListener.onSlideOpened();
                    }
                    isSlidOut = !isSlidOut;
                } else if (!isSlidOut && Math.abs(translationX) == getWidth()) {
                    if (slideListener != null) {
                        slideListener.onSlideClosed();
                    }
                    isSlidOut = !isSlidOut;
                }
            }
        });

    }

    public void addSlidingViews(View... views) {
        for (View view : views) {
            // Duplicates are skipped, so each view appears in the list only once.
            if (!slidingViews.contains(view)) {
                slidingViews.add(view);
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = (int) event.getX();
                    downY = (int) event.getY();
                    // Claims the gesture from scrolling parents at once; the move branch below
                    // hands it back if the drag turns out to be vertical.
                    getParent().requestDisallowInterceptTouchEvent(true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int moveX = (int) event.getX();
                    int moveY = (int) event.getY();
                    // A move that is more vertical than horizontal, for example 5 px across and 40
                    // px down, lets the parent intercept and scroll.
                    if (Math.abs(moveX - downX) < Math.abs(moveY - downY)) {
                        getParent().requestDisallowInterceptTouchEvent(false);
                    } else {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    getParent().requestDisallowInterceptTouchEvent(false);
                    break;
                default:
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = x;
                    downY = y;
                    break;
                case MotionEvent.ACTION_MOVE:
                    leftSlideStarted = false;
                    // No new drag is taken while the settle animation is running.
                    if (settleAnimator.isRunning()) {
                        break;
                    } else {
                        int offsetX = Math.abs(x - downX);
                        int offsetY = Math.abs(y - downY);
                        if (offsetX > offsetY) {
                            // Snapshot of the current offset, so onTouchEvent moves the views
                            // relative to where they already are.
                            baseTranslationX = translationX;
                            // A 10 px dead zone keeps small jitters from starting a slide;
                            // leftward moves are taken when they push the views out in left mode
                            // or pull them back in right mode.
                            if (x - downX < -10) {
                                if (slideDirection && !isSlidOut) {
                                    return true;
                                } else if (!slideDirection && isSlidOut) {
                                    return true;
                                }
                                // In right mode with the views in place, slideTo clamps leftward
                                // offsets to 0, so this drag moves nothing and only triggers
                                // onLeftSlide on release.
                                if (!slideDirection && !isSlidOut) {
                                    leftSlideStarted = true;
                                    return true;
                                }
                            } else if (x - downX > 10) {
                                // Rightward moves are taken when they pull the views back in left
                                // mode or push them out in right mode.
                                if (slideDirection && isSlidOut) {
                                    return true;
                                } else if ((!slideDirection && !isSlidOut)) {
                                    return true;
                                }
                            }
                        }
                    }
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    break;
                default:
                    break;
            }
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isEnabled()) {
            velocityTracker.addMovement(event);
            int curX = (int) event.getX();
            int translation = curX - downX;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    // Follows the finger from the snapshot; for example, base 0 and 150 px to the
                    // right gives 150, and slideTo clamps the value if it falls on the wrong side.
                    slideTo(baseTranslationX + translation);
                    return true;
                case MotionEvent.ACTION_UP:
                    if (leftSlideStarted && leftSlideListener != null) {
                        leftSlideListener.onLeftSlide();
                    }
                    if (translationX != 0) {
                        // Velocity is measured per 10 ms, so the threshold of 20 below means 2000
                        // px per second.
                        velocityTracker.computeCurrentVelocity(10);
                        // Returns to the base offset unless the drag exceeded a third of the width
                        // or was a fast fling toward the next allowed state; for example, with
                        // width 1080 in right mode and the views in place, a 400 px drag passes
                        // 360 and heads to 1080, while a slow 300 px drag goes back to 0.
                        if (Math.abs(translation) <= getWidth() / 3
                                && !(velocityTracker.getXVelocity() > 20 && !slideDirection && !isSlidOut)
                                && !(velocityTracker.getXVelocity() > 20 && slideDirection && isSlidOut)
                                && !(velocityTracker.getXVelocity() < -20 && !slideDirection && isSlidOut)
                                && !(velocityTracker.getXVelocity() < -20 && slideDirection && !isSlidOut))
                            targetTranslationX = baseTranslationX;
                        else {
                            // Past the threshold, views that are out come back to 0, and views in
                            // place go a full width in the configured direction.
                            if (isSlidOut) {
                                targetTranslationX = 0;
                            } else if (slideDirection) {
                                targetTranslationX = -getWidth();
                            } else {
                                targetTranslationX = getWidth();
                            }
                        }
                    } else {
                        // Nothing moved, for example during a left-slide gesture in right mode, so
                        // the views settle at 0.
                        targetTranslationX = 0;
                    }
                    // The animator restarts from the current offset, so every release runs the end
                    // listener once.
                    settleAnimator.start();
                    return true;
                default:
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    private void slideTo(int translationX) {
        // An offset on the wrong side for the direction is forced to 0, so the views never slide
        // the other way.
        if ((slideDirection && translationX > 0) || (!slideDirection && translationX < 0)) {
            translationX = 0;
        }
        this.translationX = translationX;
        for (int i = 0; i < slidingViews.size(); i++) {
            slidingViews.get(i).setTranslationX(translationX);
        }
    }

    public void setOnLeftSlideListener(OnLeftSlideListener leftSlideListener) {
        this.leftSlideListener = leftSlideListener;
    }

    /**
     * Fired on release after a leftward drag that right-slide mode cannot move.
     */
    public interface OnLeftSlideListener {
        void onLeftSlide();
    }

    public interface OnSlideListener {
        /**
         * Called when a settle ends with the views back at 0 after they were out.
         */
        void onSlideOpened();

        /**
         * Called when a settle ends with the views a full width away.
         */
        void onSlideClosed();
    }

    public void setOnSlideListener(OnSlideListener slideListener) {
        this.slideListener = slideListener;
    }

    public void setSlideDirection(boolean slideDirection) {
        // Read on every intercept, move and release, so a change applies from the next touch event
        // on.
        this.slideDirection = slideDirection;
    }
}
