/*
 * Creates a blank view whose height equals the system status bar. The height is looked up once at
 * construction, first from the public android dimen resource and then through reflection on the
 * internal R class. onMeasure forces that height, or 24dp when both lookups return 0.
 */
package com.yr.uikit;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;

public class StatusBarView extends View {

    private int statusBarHeight;
    private Drawable background;
    private int defaultHeight;

    public StatusBarView(Context context) {
        super(context);
        initStatusBar(context);
    }

    private void initStatusBar(Context context) {
        statusBarHeight = getStatusBarHeight(context);

        float density = context.getResources().getDisplayMetrics().density;
        defaultHeight = (int) (24 * density);

        // Resizes only when layout params already exist; onMeasure enforces the height either way.
        if (statusBarHeight > 0) {
            ViewGroup.LayoutParams layoutParams = getLayoutParams();
            if (layoutParams != null) {
                layoutParams.height = statusBarHeight;
                setLayoutParams(layoutParams);
            }
        }

        background = getBackground();

        // Before API 23, a fully white or fully transparent colour background is replaced with
        // opaque grey; other colours and non-colour backgrounds are kept. Only the background
        // present at construction is checked.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M && background instanceof ColorDrawable) {
            ColorDrawable colorDrawable = (ColorDrawable) background;
            if (colorDrawable.getColor() == 0xffffffff || colorDrawable.getColor() == 0x00000000) {
                setBackgroundColor(0xffa0a0a0);
            }
        }
    }

    public int getStatusBarHeightFromResources(Context context) {
        int result = 0;
        try {
            // A result of 0 means the resource was not found, and getStatusBarHeight then falls
            // back to reflection.
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    public int getStatusBarHeightFromInternal(Context context) {
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            // The static field is read through an instance of the generated class, and parseInt
            // turns its value into a resource id; any failure yields 0.
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int statusHeight = Integer.parseInt(field.get(obj).toString());
            return context.getResources().getDimensionPixelSize(statusHeight);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    public int getStatusBarHeight(Context context) {
        int result = getStatusBarHeightFromResources(context);
        if (result == 0) {
            result = getStatusBarHeightFromInternal(context);
        }

        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int statusBarHeight = (this.statusBarHeight > 0) ? this.statusBarHeight : defaultHeight;
        // View's default measuring returns the spec size for AT_MOST, so the height becomes
        // exactly this value, e.g. the 24dp fallback at density 3 is 72px.
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public StatusBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initStatusBar(context);
    }

    public StatusBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initStatusBar(context);
    }

}
