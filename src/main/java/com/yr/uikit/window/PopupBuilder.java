/*
 * Shows any View as a separate window added straight through WindowManager, configured by fluent
 * setters that return the subclass type X. Each setter writes into one shared LayoutParams and,
 * while the window is showing, pushes the change with update(). show adds the view, starts an
 * optional auto-dismiss timer, registers the lifecycle watcher and notifies the callback; dismiss
 * cancels timers, unregisters, removes the view and notifies. Every timer is posted with this
 * builder as its token.
 */
package com.yr.uikit.window;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class PopupBuilder<X extends PopupBuilder> {
    /**
     * This handler is shared by all builders, so callbacks are told apart by the builder instance
     * passed as the token.
     */
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    private WindowManager.LayoutParams params;//窗口参数
    private View view;//布局view
    private boolean showing;//是否正在显示
    /**
     * Delay in milliseconds before automatic dismissal; 0 means the popup stays until dismissed.
     */
    private int duration;
    private Context context;
    private WindowManager windowManager;
    private PopupCallback callback;
    private ActivityLifecycleWatcher lifecycleWatcher;

    /**
     * The popup copies FLAG_FULLSCREEN from the Activity window so both windows use the same
     * fullscreen setting. The watcher is created here but only registered on show.
     */
    public PopupBuilder(Activity activity){
        this((Context)activity);
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0) {
            addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        //注册Activity的生命周期监听
        lifecycleWatcher = new ActivityLifecycleWatcher(this, activity);
    }

    /**
     * Defaults: wrap-content size, translucent format and the toast animation. The flags keep the
     * screen on, let touches outside the popup pass to windows behind it, and keep the popup from
     * taking input focus.
     */
    private PopupBuilder(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        params = new WindowManager.LayoutParams();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.format = PixelFormat.TRANSLUCENT;
        //设置弹窗动画
        params.windowAnimations = android.R.style.Animation_Toast;
        //设置包名为本应用
        params.packageName = context.getPackageName();
        //设置弹窗特性
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
    }

    public X addFlags(int flags) {
        params.flags |= flags;
        if (isShowing()) update();
        return (X)this;
    }

    /**
     * The view's own width and height are copied only while both params are still WRAP_CONTENT, so
     * an earlier setWidth or setHeight wins. Gravity comes from Frame or Linear layout params only
     * if no gravity was set yet; otherwise it defaults to CENTER.
     */
    public X setView(View view) {
        this.view = view;
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams != null && this.params.width == WindowManager.LayoutParams.WRAP_CONTENT && this.params.height == WindowManager.LayoutParams.WRAP_CONTENT) {
            setWidth(layoutParams.width);
            setHeight(layoutParams.height);
        }
        if (this.params.gravity == Gravity.NO_GRAVITY) {
            if (layoutParams instanceof FrameLayout.LayoutParams) {
                setGravity(((FrameLayout.LayoutParams) layoutParams).gravity);
            } else if (layoutParams instanceof LinearLayout.LayoutParams) {
                setGravity(((LinearLayout.LayoutParams) layoutParams).gravity);
            } else {
                setGravity(Gravity.CENTER);
            }
        }
        if (isShowing()) {
            update();
        }
        return (X)this;
    }

    public X setWindowAnimations(int animResId) {
        params.windowAnimations = animResId;
        if (isShowing()) update();
        return (X)this;
    }

    public X setGravity(int gravity) {
        params.gravity = gravity;
        if (isShowing()) update();
        return (X)this;
    }

    /**
     * While showing, a non-zero value restarts the timer from now. Setting 0 while showing leaves
     * any pending timer in place.
     */
    public X setDuration(int duration) {
        this.duration = duration;
        if (isShowing() && this.duration != 0) {
            cancelDismissTimer();
            postDelayed(new DismissRunnable(this), duration);
        }
        return (X)this;
    }

    public X setHeight(int height) {
        params.height = height;
        if (isShowing()) {
            update();
        }
        return (X)this;
    }

    public X setWidth(int width) {
        params.width = width;
        if (isShowing()) update();
        return (X)this;
    }

    public X setX(int x) {
        params.x = x;
        if (isShowing()) update();
        return (X)this;
    }

    public X setY(int y) {
        params.y = y;
        if (isShowing()) {
            update();
        }
        return (X)this;
    }

    public X setCallback(PopupCallback callback) {
        this.callback = callback;
        return (X)this;
    }

    public boolean isShowing() {
        return showing;
    }

    /**
     * Removes every callback posted with this builder as the token, including ones a caller posted
     * through postDelayed or postAtTime.
     */
    public void cancelDismissTimer() {
        MAIN_HANDLER.removeCallbacksAndMessages(this);
    }

    /**
     * If the popup is already showing, it is removed and added again, which restarts the timer. On
     * a finishing Activity, or a destroyed one on API 17 and later, it returns without showing. If
     * addView throws, the exception is printed and showing stays false.
     */
    public X show() {
        if (view == null || params == null) {
            throw new IllegalArgumentException("WindowParams and view cannot be empty");
        }
        if (showing) dismiss();
        if (context instanceof Activity
                && (((Activity) context).isFinishing()
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1
                && ((Activity) context).isDestroyed()))) {
            return (X)this;
        }
        try {
            windowManager.addView(view, params);
            showing = true;
            if (duration != 0) postDelayed(new DismissRunnable(this), duration);
            if(lifecycleWatcher!=null)lifecycleWatcher.register();
            if (callback != null) callback.onShow(this);
        } catch (NullPointerException | IllegalStateException | WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
        return (X)this;
    }

    /**
     * Requires the view to be attached; the setters ensure this by calling update only while
     * isShowing.
     */
    public void update() {
        windowManager.updateViewLayout(view, params);
    }

    /**
     * Negative delays clamp to 0. The target is measured on the uptime clock that
     * Handler.postAtTime uses; for example, a 3000 ms delay at uptime 10000 runs at 13000.
     */
    public boolean postDelayed(Runnable action, long delayMillis) {
        long uptimeMillis = SystemClock.uptimeMillis();
        long actionTime;
        if (delayMillis < 0) delayMillis = 0;
        actionTime = uptimeMillis + delayMillis;
        return postAtTime(action, actionTime);
    }

    /**
     * Nulls the context, window manager and callback, but not the view or params. After this, show
     * and dismiss only print the resulting NullPointerException.
     */
    public void release() {
        context = null;
        windowManager = null;
        callback = null;
    }

    /**
     * Timers are cancelled even when the popup is not showing. showing is reset to false even if
     * the removal throws.
     */
    public X dismiss() {
        cancelDismissTimer();
        if (showing) {
            try {
                if(lifecycleWatcher!=null)lifecycleWatcher.unregister();
                windowManager.removeViewImmediate(view);
                if (callback != null) callback.onDismiss(this);
            } catch (NullPointerException | IllegalArgumentException | IllegalStateException e) {
                e.printStackTrace();
            }
            showing = false;
        }
        return (X)this;
    }

    public boolean postAtTime(Runnable action, long uptimeMillis) {
        return MAIN_HANDLER.postAtTime(action, this, uptimeMillis);
    }

}
