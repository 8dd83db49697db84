/*
 * Shows a banner that the activity's window manager holds as a sub-window across the top of the
 * screen, slides it down into view and slides it back up to remove it. The creator fills the text
 * and avatar through the setters, then show() adds the window and starts the entry animation,
 * which also schedules an animated dismiss five seconds later. Touch handling lets the user drag
 * the banner upward only: releasing past a quarter of its height dismisses it, otherwise it
 * springs back. Each removal path hides the view, detaches it from the stored window manager and
 * resets the showing flag through NotificationManager.
 */
package com.yr.messagecenter.msgreceive.view.notification;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.yr.base.constant.RingtoneType;
import com.yr.base.helper.SoundHelper;
import com.yr.messagecenter.R;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.tool.ImageLoader;
import com.yr.tool.LogUtil;

import java.util.HashMap;

/**
 * 从顶部滑入的消息通知框，可上滑关闭
 */

class NormalNotificationView extends FrameLayout {

    /**
     * Length in milliseconds of both the slide-in and the slide-out animation; DELAY_DISMISS_TIME
     * is how long after show the banner slides out on its own.
     */
    public static final int ANIM_DURATION_TIME = 300;
    public static final int DELAY_DISMISS_TIME = 5000;

    private TextView mTvName;
    private TextView mTvContent;
    private TextView mTvTime;
    private ImageView mIvHeader;
    private Activity mActivity;
    /**
     * The window manager the view was added to, kept so that removal goes through the same
     * manager; it stays null until addViewToWindow gets past its activity checks, and
     * removeViewFromWindow then does nothing.
     */
    private WindowManager mWindowManager;
    /**
     * True from a down event inside the view's hit rect until the matching up or cancel; the move
     * and release handling only acts while it is set.
     */
    private boolean tracking = false;
    private int touchSlop;
    private float startY;// y方向触摸时按下的点的Y
    private float startX;// x方向触摸时按下的点的X
    /**
     * Height measured once in init; it is used as the window height, as the off-screen offset for
     * both animations and as the base of the swipe-dismiss threshold.
     */
    private int mHeight;

    public NormalNotificationView(Activity activity) {
        super(activity);
        mActivity = activity;
        // init reads mActivity for the touch slop, so the field must be assigned before this call.
        init();
    }

    @SuppressLint("all")
    private void addViewToWindow() {
        // Not focusable, so the banner does not take key input away from the activity; the window
        // is laid out in screen coordinates.
        final int flag = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        @SuppressLint("all") WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.MATCH_PARENT,
                mHeight,
                WindowManager.LayoutParams.LAST_SUB_WINDOW,
                flag,
                PixelFormat.TRANSLUCENT);

        // Pinned to the top and centred horizontally; the translation animations move the content
        // relative to this position.
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;

        // No window is added for a missing, finishing or destroyed activity, but show() still runs
        // the animation and schedules the dismiss.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        mWindowManager = mActivity.getWindowManager();
        WindowManager windowManager = mWindowManager;

        if (windowManager == null) {
            return;
        }

        Window window = mActivity.getWindow();
        if (window == null) {
            return;
        }
        // Any view with id ll_notification already in the activity window is removed before this
        // one is added; an exception from either call is only printed.
        View usdtCancellationButView = window.findViewById(R.id.ll_notification);
        try {
            if (null != usdtCancellationButView)
                windowManager.removeView(usdtCancellationButView);
            windowManager.addView(this, params);

            ActivityStatusHelper.getCurrentShowActivity();
            HashMap<String, String> map = new HashMap<>();
            // The notification sound plays only when the helper allows it for the current
            // activity; the map passed to it is empty.
            if (ActivityStatusHelper.currentActivityIfAllowShowMessageTipVideo(map)) {
                SoundHelper.getInstance().playSound(RingtoneType.NOTIFICATION_TIP, false);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Straight-line distance in raw screen pixels between this event and the down point; for
     * example, moving 3 px across and 4 px down gives 5.
     */
    private float getDistance(MotionEvent e) {
        float distance = 0;
        distance += Math.sqrt(
                (e.getRawX() - startX) * (e.getRawX() - startX) + (e.getRawY() - startY) * (e.getRawY() - startY)
        );
        return distance;
    }

    // 初始化view
    private void init() {
        // Inflates the layout into this FrameLayout and measures it with unconstrained specs, so
        // its natural height is known before it is attached to any window.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.msgcenter_layout_notification_view, this, true);
        mTvName = view.findViewById(R.id.tv_name);
        mTvContent = view.findViewById(R.id.tv_content);
        mTvTime = view.findViewById(R.id.tv_time);
        mIvHeader = view.findViewById(R.id.iv_header);
        int w = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED);
        measure(w, h);
        mHeight = getMeasuredHeight();
        // Minimum movement in pixels before a release counts as a drag instead of a tap.
        touchSlop = ViewConfiguration.get(mActivity).getScaledTouchSlop();
    }

    //弹框删除
    private void removeViewFromWindow() {
        // Removes only when the activity is alive, the view is attached and a window manager was
        // stored by addViewToWindow.
        if ((mActivity == null) || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }

        if (!isAttachedToWindow()) {
            return;
        }
        WindowManager windowManager = mWindowManager;
        if (windowManager == null) {
            return;
        }
        try {
            windowManager.removeView(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //弹框显示动画
    private void startShowAnim() {
        LogUtil.log("mCurrentNotificationViewHeight" + mHeight);
        // The content starts one full height above its rest position and slides to 0: with mHeight
        // 200 it moves from -200 to 0 over 300 ms.
        setTranslationY(-mHeight);
        ObjectAnimator translationY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), 0f);
        translationY.setDuration(ANIM_DURATION_TIME);
        translationY.start();
        // The automatic dismiss is posted on this view whether or not a swipe has already
        // dismissed the banner.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss(true);
            }
        }, DELAY_DISMISS_TIME);
    }

    //弹框关闭动画
    public void dismiss(boolean anim) {
        // Without animation the banner is hidden and removed at once; with it, the slide to
        // -mHeight starts from wherever a drag left the content, and the same hide, remove and
        // flag reset run in onAnimationEnd.
        if (!anim) {
            setVisibility(INVISIBLE);
            removeViewFromWindow();
            NotificationManager.setCurrentIsShowNotification(false);
        } else {
            int height = mHeight;
            ObjectAnimator translationY = ObjectAnimator.ofFloat(this, View.TRANSLATION_Y, getTranslationY(), -height);
            translationY.setDuration(ANIM_DURATION_TIME);
            translationY.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    setVisibility(INVISIBLE);
                    removeViewFromWindow();
                    NotificationManager.setCurrentIsShowNotification(false);
                }
            });
            translationY.start();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The drag is tracked only if the down point falls inside the hit rect; the raw
                // start point is recorded either way.
                Rect frame = new Rect();
                getHitRect(frame);
                if (frame.contains((int) event.getX(), (int) event.getY())) {
                    tracking = true;
                }

                startY = event.getRawY();
                startX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:
                if (tracking) {
                    float currentY = event.getRawY();
                    // The offset is the finger's raw vertical distance from the down point, so the
                    // content moves one-for-one with the drag.
                    float translationY = currentY - startY;
                    if (translationY > 0) {// 只能向上滑动
                        return true;
                    }
                    setTranslationY(translationY);
                }

                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (tracking) {
                    tracking = false;
                    // A release within touchSlop of the down point counts as a tap; the
                    // translation check below still runs after the click.
                    float distance = getDistance(event);
                    if (distance < touchSlop) {
                        performClick();// 触发点击事件
                    }

                    float translationY = event.getRawY() - startY;
                    // The dismiss threshold is a quarter of the height: with mHeight 200, a
                    // release more than 50 px above the down point slides the banner out, and
                    // anything less animates it back to 0 in 200 ms.
                    int height = 1 * mHeight / 4;
                    if (translationY < -height) {
                        dismiss(true);
                    } else {
                        ValueAnimator animator = ObjectAnimator.ofFloat(this, "translationY", getTranslationY(), 0);
                        animator.setDuration(200);
                        animator.start();
                    }
                }

                break;

            default:
                // Other actions are reported as not handled.
                return false;
        }
        return true;
    }

    /*************** public method******************/
    public void setContent(String content) {
        // Null or empty values are ignored, leaving whatever text the view already shows; setName
        // and setTime follow the same rule.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        mTvContent.setText(content);
    }

    public void setHeader(String header) {
        if (TextUtils.isEmpty(header)) {
            return;
        }
        // The image load is skipped for a missing, finishing or destroyed activity.
        if (mActivity == null || mActivity.isFinishing() || mActivity.isDestroyed()) {
            return;
        }
        ImageLoader.loadImage(getContext(), header, mIvHeader);
    }

    public void setName(String name) {
        if (TextUtils.isEmpty(name)) {
            return;
        }
        mTvName.setText(name);
    }

    public void setTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return;
        }
        mTvTime.setText(time);
    }

    public void show() {
        // The window is added before the entry animation starts; both rely on mHeight, which was
        // measured in init.
        addViewToWindow();
        startShowAnim();
    }
}
