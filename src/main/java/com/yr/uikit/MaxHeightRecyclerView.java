/*
 * A RecyclerView whose height can be capped by the maxListHeight attribute. The constructor reads
 * the cap once and onMeasure applies it.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(@NonNull Context context) {
        this(context,null);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // A positive cap replaces the parent's height spec with AT_MOST maxHeight, so a 600px cap
        // limits the list to 600px even in an unbounded parent. Zero, or the negatives that
        // getLayoutDimension returns for match_parent and wrap_content, keep the parent's spec.
        heightSpec = maxHeight > 0 ? MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST) : heightSpec;
        super.onMeasure(widthSpec, heightSpec);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs,0);
    }

    public MaxHeightRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.UikitMaxHeightRecyclerView, 0, 0);
        // Falls back to the field's initial 0, which turns the cap off.
        maxHeight = typedArray.getLayoutDimension(R.styleable.UikitMaxHeightRecyclerView_maxListHeight,
                maxHeight);
        typedArray.recycle();
    }
}
