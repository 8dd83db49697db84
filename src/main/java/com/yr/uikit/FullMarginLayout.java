/*
 * A FrameLayout that takes its size from the screen instead of from its parent. Every constructor
 * runs readAttributes, which turns the XML margins and a height mode into fixed pixel sizes once.
 * onMeasure then passes those sizes to FrameLayout as EXACTLY specs. The sizes are never
 * recomputed, so a display change after construction does not resize the view.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class FullMarginLayout extends FrameLayout {

    /**
     * Screen width in pixels minus marginToLeftAndRight. The margin is subtracted only once, so
     * the attribute is the total for both sides.
     */
    private int fullWidth;

    private int fullHeightType;

    private int fullHeight;

    public FullMarginLayout(@NonNull Context context) {
        super(context);
        readAttributes(context, null, 0);
    }

    private void readAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
        TypedArray typedArray = context
                .obtainStyledAttributes(attrs,
                        R.styleable.UikitFullMarginLayout,
                        defStyleAttr,
                        0);
        int marginLeftAndRight = typedArray.getDimensionPixelSize(R.styleable.UikitFullMarginLayout_marginToLeftAndRight,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics()));
        int marginTopAndBottom = typedArray.getDimensionPixelSize(R.styleable.UikitFullMarginLayout_marginToTopAndBottom,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0,
                        getResources().getDisplayMetrics()));
        fullHeightType = typedArray.getInt(R.styleable.UikitFullMarginLayout_fullHeightType,0);
        fullWidth = getResources().getDisplayMetrics().widthPixels - marginLeftAndRight;
        // Height modes: 0 makes the view square, 1 uses screen width minus marginToTopAndBottom,
        // and 2 uses screen height minus it. Any other value leaves fullHeight at 0. For example,
        // a 1080px-wide screen with a 40px side margin in mode 0 measures 1040 x 1040.
        if(fullHeightType == 0){
            fullHeight = fullWidth;
        }else if(fullHeightType == 1){
            fullHeight = getResources().getDisplayMetrics().widthPixels - marginTopAndBottom;
        }else if(fullHeightType == 2){
            fullHeight = getResources().getDisplayMetrics().heightPixels - marginTopAndBottom;
        }
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //强制将测量值设为全屏宽,然后全高根据fullHeightType而定
        super.onMeasure(MeasureSpec.makeMeasureSpec(fullWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(fullHeight, MeasureSpec.EXACTLY));
    }

    public FullMarginLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs, 0);
    }

    public FullMarginLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs, defStyleAttr);
    }

}
