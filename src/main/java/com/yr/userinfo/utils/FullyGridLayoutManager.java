/*
 * Lets a grid RecyclerView size itself to its content by measuring every adapter item in onMeasure
 * and adding up one cross-axis line per row or column. measureChild fills the shared measuredSize
 * array for each position, and onMeasure reads it after each call. An EXACTLY spec on either axis
 * replaces the computed size for that axis.
 */
package com.yr.userinfo.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class FullyGridLayoutManager extends GridLayoutManager{
    /**
     * Scratch buffer of width and height, margins included. If measuring a child fails, it keeps
     * the previous child's values.
     */
    private int[] measuredSize = new int[2];
    final RecyclerView.State state = new RecyclerView.State();
    public FullyGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }


    @Override
    public void onMeasure(RecyclerView.Recycler recycler,
                          RecyclerView.State state, int widthSpec, int heightSpec) {

        final int widthMode = View.MeasureSpec.getMode(widthSpec);
        final int heightMode = View.MeasureSpec.getMode(heightSpec);
        final int widthSize = View.MeasureSpec.getSize(widthSpec);
        final int heightSize = View.MeasureSpec.getSize(heightSpec);

        int measuredWidth = 0;
        int measuredHeight = 0;
        final int itemCount = getItemCount();
        final int spanCount = getSpanCount();
        for (int i = 0; i < itemCount; i++) {
            // In a vertical grid with spanCount 3 and seven items 100px tall, only items 0, 3 and
            // 6 start a row, so the height is 300 and the width comes from item 0. Horizontal
            // grids swap the axes.
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),measuredSize);
            if(getOrientation() == HORIZONTAL) {
                if (i % spanCount == 0) {
                    measuredWidth = measuredWidth + measuredSize[0];
                }
                if(i == 0){
                    measuredHeight = measuredSize[1];
                }
            } else {
                if (i % spanCount == 0) {
                    measuredHeight = measuredHeight + measuredSize[1];
                }
                if(i == 0 ){
                    measuredWidth = measuredSize[0];
                }
            }

        }
        // Only EXACTLY overrides the summed size; AT_MOST and UNSPECIFIED keep it, even when it is
        // larger than the given limit.
        switch (widthMode) {
            case View.MeasureSpec.EXACTLY:
                measuredWidth = widthSize;
        }

        switch (heightMode) {
            case View.MeasureSpec.EXACTLY:
                measuredHeight = heightSize;
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                              int heightSpec, int[] measuredDimension) {
        // Checks the position against the adapter's item count.
        if (position < getItemCount()) {
            // Any exception is printed and swallowed, leaving measuredDimension unchanged for this
            // position.
            try {
                View view = recycler.getViewForPosition(position);
                if (view != null) {
                    final RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    final int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    final int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec,
                            getPaddingTop() + getPaddingBottom(), p.height);
                    view.measure(childWidthSpec, childHeightSpec);
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    // The view was fetched only to be measured, so it goes back to the recycler
                    // for layout to reuse.
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
