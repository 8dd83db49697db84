/*
 * A RelativeLayout that spawns an animated heart image wherever it is double-tapped, by timing
 * ACTION_DOWN events in dispatchTouchEvent. It can also carry one of two tap-counting touch
 * listeners. Both listeners post a delayed check on each down and count the taps inside that 400ms
 * window. Each tracks movement from the down point, and both return false so touches continue to
 * the view. setOnOneClickListener and setOnDoubleClickListener each replace the view's touch
 * listener, so only the most recent one is active, while the heart effect runs regardless.
 */
package com.yr.makefriend.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.yr.makefriend.R;
import com.yr.tool.LogUtil;

import java.util.Random;

public class Love extends RelativeLayout {

    /**
     * Kept so that each heart ImageView can be created on demand.
     */
    private Context context;

    /**
     * Candidate tilt angles in degrees for a spawned heart.
     */
    float[] offsets = {-30, -20, 0, 20, 30};

    /**
     * Set only by setOnOneClickListener and returned by getOneClickListener; it is null until
     * then.
     */
    private OneClickTouchListener oneClickTouchListener;


    /**
     * Time of the previous ACTION_DOWN in ms. It starts at 0, so the first touch can never count
     * as a double tap.
     */
    private long lastTapTime = 0;
    /**
     * Two downs count as a double tap only when strictly less than this many ms apart.
     */
    private long doubleTapInterval = 300; // 双击间隔，可根据需要调整


    public Love(Context context) {
        super(context);
        saveContext(context);

    }

    public Love(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        saveContext(context);
    }

    public Love(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        saveContext(context);
    }

    private void saveContext(Context context) {
        this.context = context;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);


    }



    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            // Only the gap between consecutive downs is measured, so every further quick tap also
            // spawns a heart. For example, taps at 0, 250 and 500 ms give hearts at 250 and 500.
            long currentTapTime = System.currentTimeMillis();
            long tapDuration = currentTapTime - lastTapTime;
            lastTapTime = currentTapTime;

            // 检测双击
            if (tapDuration < doubleTapInterval) {
                // 在双击位置添加心形
                final ImageView heart = new ImageView(context);
                // The heart is a 300px square, horizontally centered on the tap, with its bottom
                // edge at the tap point. For example, a tap at (500, 800) gives left margin 350
                // and top margin 500.
                RelativeLayout.LayoutParams layoutParams = new LayoutParams(300,300);
                layoutParams.leftMargin = ((int) event.getX()) - 150;
                layoutParams.topMargin = ((int) event.getY()) - 300;
                heart.setImageDrawable(getResources().getDrawable(R.mipmap.makefriend_ic_love));
                heart.setLayoutParams(layoutParams);
                addView(heart);
                AnimatorSet animatorSet = new AnimatorSet();
                // Timeline in ms: the heart jumps straight to a random tilt of -30, -20, 0 or 20
                // degrees; from 0 to 100 it shrinks from 2x to 0.9x while fading in; from 150 to
                // 200 it settles to 1x. From 400 it rises 600px over 800ms, fades out by 700 and
                // grows to 3x by 1100, and the set ends at 1200.
                animatorSet.play(((propertyAnimator(heart, "scaleX", 2.0f, 0.9f, 100, 0))))
                        .with((propertyAnimator(heart, "scaleY", 2.0f, 0.9f, 100, 0)))
                        .with(rotationAnimator(heart, 0, 0, offsets[new Random().nextInt(4)]))
                        .with(alphaAnimator(heart, 0f, 1f, 100, 0))

                        .with(propertyAnimator(heart, "scaleX", 0.9f, 1f, 50, 150))
                        .with(propertyAnimator(heart, "scaleY", 0.9f, 1f, 50, 150))

                        .with(translationAnimator(heart, 0, -600, 800, 400))

                        .with(alphaAnimator(heart, 1f, 0f, 300, 400))
                        .with(propertyAnimator(heart, "scaleX", 1f, 3.0f, 700, 400))
                        .with(propertyAnimator(heart, "scaleY", 1f, 3.0f, 700, 400));
                animatorSet.start();
                // The heart is removed when the set ends, so a double tap leaves no lasting child
                // view.
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // removeViewInLayout takes the heart out without requesting a new layout
                        // pass.
                        removeViewInLayout(heart);

                    }
                });
            }
        }
        // The event is always passed on, so the heart is added on top of normal touch handling,
        // not instead of it.
        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds a linear animator for any float property that waits delay ms and then runs for
     * duration ms; the caller must start it.
     */
    public static ObjectAnimator propertyAnimator(View view, String propertyName, float propertyValueFrom, float propertyValueTo, long duration, long delay) {

        ObjectAnimator pro = ObjectAnimator.ofFloat(view, propertyName, propertyValueFrom, propertyValueTo);

        pro.setInterpolator(new LinearInterpolator());

        pro.setStartDelay(delay);

        pro.setDuration(duration);

        return pro;

    }

    /**
     * 播放透明动画
     */

    public static ObjectAnimator alphaAnimator(View view, float propertyValueFrom, float propertyValueTo, long duration, long delay) {

        ObjectAnimator pro = ObjectAnimator.ofFloat(view, "alpha", propertyValueFrom, propertyValueTo);

        pro.setInterpolator(new LinearInterpolator());

        pro.setStartDelay(delay);

        pro.setDuration(duration);

        return pro;

    }

    /**
     * 播放旋转动画
     */

    public static ObjectAnimator rotationAnimator(View view, long duration, long delay, float... propertyValues) {

        // With a single value, ObjectAnimator starts from the property's current value; a duration
        // of 0 makes the change immediate.
        ObjectAnimator pro = ObjectAnimator.ofFloat(view, "rotation", propertyValues);

        pro.setDuration(duration);

        pro.setStartDelay(delay);

        // Returning the input unchanged makes progress linear, the same as the other helpers.
        pro.setInterpolator(new TimeInterpolator() {

            @Override

            public float getInterpolation(float input) {

                return input;

            }


        });

        return pro;

    }


    /**
     * 平移动画
     */

    public static ObjectAnimator translationAnimator(View view, float propertyValueFrom, float propertyValueTo, long duration, long delay) {

        // Moves the view vertically in px, where negative target values move it up.
        ObjectAnimator pro = ObjectAnimator.ofFloat(view, "translationY", propertyValueFrom, propertyValueTo);

        pro.setInterpolator(new LinearInterpolator());

        pro.setStartDelay(delay);

        pro.setDuration(duration);

        return pro;

    }

    /**
     * Tells single taps from double taps: taps are counted within a 400ms window after the first
     * down, then one callback is reported.
     */
    class DoubleClickTouchListener implements OnTouchListener {
        private int downX;

        private int moveX;
        private int downY;
        private int moveY;

        /**
         * Time of the last reported double tap; it stays 0 until one occurs.
         */
        private long lastTapTime;
        private int clickDelay = 400;
        private Handler handler;
        private int clickCount = 0;
        private int offsetX;

        private int offsetY;

        /**
         * The no-argument Handler binds to the calling thread's Looper, so the listener must be
         * built on a thread that has one, such as the UI thread.
         */
        public DoubleClickTouchListener(OnDoubleClickListener listener) {

            this.listener = listener;
            handler = new Handler();

        }

        private OnDoubleClickListener listener;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            LogUtil.log("Love MotionEvent==" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    downX = (int) event.getRawX();
                    downY = (int) event.getRawY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Each down adds one tap; a drag beyond the threshold resets the count.
                clickCount++;

                // Each down posts a check for 400ms later. The first check to run decides from the
                // count so far, then clears the checks still pending and resets the count. For
                // example, downs at 0 and 200 ms post checks at 400 and 600, and the one at 400
                // sees 2 and reports a double tap.
                handler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        // A single tap within 600ms of the last reported double tap is ignored, so
                        // a trailing tap is not reported as well.
                        if (clickCount == 1 && ( ( System.currentTimeMillis() - lastTapTime ) > 600 ) ) {

                            listener.onSingleClick();
                        } else if (clickCount >= 2) {
                            lastTapTime = System.currentTimeMillis();
                            listener.onDoubleClick();
                        }
                        handler.removeCallbacksAndMessages(null);
                        clickCount = 0;

                    }
                }, clickDelay);

            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                try {
                    moveX = (int) event.getRawX();
                    moveY = (int) event.getRawY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                offsetX = downX - moveX;
                offsetY = downY - moveY;
                LogUtil.log("Love offsetX==" + offsetX);
                LogUtil.log("Love offsetY==" + offsetY);
                // Moving more than 20px from the down point on either axis resets the count, so a
                // drag is not reported as a click.
                if (Math.abs(offsetX) > 20
                        || Math.abs(offsetY) > 20) {
                    clickCount = 0;
                }
            }
            // Returning false leaves the event unconsumed, so the view's own touch handling still
            // runs.
            return false;
        }
    }


    /**
     * Reports only clean single taps. Double taps are swallowed, as are taps that moved, and taps
     * within 600ms after a double tap.
     */
    public static class OneClickTouchListener implements View.OnTouchListener {
        private Handler handler;
        private long lastTapTime;
        private int clickCount = 0;
        private float distance = 0;
        private float downX;
        private float downY;

        public OneClickTouchListener(OnOneClickListener listener) {
            this.listener = listener;
            handler = new Handler();
        }

        private OnOneClickListener listener;

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            LogUtil.log("Love MotionEvent==" + event.getAction());
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                try {
                    downX = event.getRawX();
                    downY = event.getRawY();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // distance is reset on every down, so only movement since the latest down can
                // block a click.
                distance = 0;
                clickCount++;

                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        LogUtil.log("Love postDelayed_distance=======", distance + "");
                        LogUtil.log("Love postDelayed_clickCount=======", clickCount + "");

                        // distance only ever grows past 20 from 0, so distance < 0.1 means no move
                        // beyond the threshold since the last down.
                        if (clickCount == 1 && distance < 0.1 && System.currentTimeMillis() - lastTapTime > 600) {

                            listener.onClick();
                        } else if (clickCount >= 2) {
                            // A double tap reports nothing, but it starts a 600ms window in which
                            // single taps are also ignored.
                            lastTapTime = System.currentTimeMillis();
                        }
                        clickCount = 0;
                        handler.removeCallbacksAndMessages(null);
                    }
                }, 400);
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                float offsetX = event.getRawX() - downX;
                float offsetY = event.getRawY() - downY;
                // As in DoubleClickTouchListener, only a move of more than 20px on either axis
                // counts, so finger jitter during a tap does not cancel it.
                if (Math.abs(offsetX) > 20 || Math.abs(offsetY) > 20) {
                    // This keeps the farthest distance reached; for example, a move of (30, 40) px
                    // stores 50.
                    distance = Math.max(distance, (float) Math.hypot(offsetX, offsetY));
                }
            }
            // The event is not consumed, so the view still sees the whole gesture.
            return false;
        }
    }

    public interface OnDoubleClickListener {
        void onSingleClick();

        void onDoubleClick();
    }


    public interface OnOneClickListener {
        void onClick();
    }

    /**
     * Returns null until setOnOneClickListener has been called.
     */
    public OneClickTouchListener getOneClickListener() {
        return oneClickTouchListener;
    }

    /**
     * This replaces any touch listener already set, including one set by setOnOneClickListener.
     */
    public void setOnDoubleClickListener(OnDoubleClickListener listener) {
        setOnTouchListener(new DoubleClickTouchListener(listener));
    }

    /**
     * This replaces any double-click listener, because a view holds only one OnTouchListener.
     */
    public void setOnOneClickListener(OnOneClickListener listener) {
        oneClickTouchListener = new OneClickTouchListener(listener);
        setOnTouchListener(oneClickTouchListener);
    }


}
