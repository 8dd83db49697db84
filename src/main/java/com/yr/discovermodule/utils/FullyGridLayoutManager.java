/*
 * Makes a GridLayoutManager report a size computed from its own children, so the RecyclerView can
 * wrap its content. onMeasure walks every adapter position and asks measureChild to fill the
 * shared measuredSize array with that child's size including margins. For each row (vertical) or
 * column (horizontal), it adds the first item's size along the scrolling axis. The cross-axis size
 * comes from item 0 alone. An EXACTLY spec from the parent replaces the computed value on that
 * axis.
 */
package com.yr.discovermodule.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 根据子项测量自身宽高的GridLayoutManager
 */

public class FullyGridLayoutManager extends GridLayoutManager {

    /**
     * Scratch buffer reused across every measureChild call: index 0 holds the width and index 1
     * the height, both including margins. If a measure is skipped or throws, the values left by
     * the previous child stay in place.
     */
    private int[] measuredSize = new int[2];
    /**
     * This is not the State passed to onMeasure; measureChild checks positions against getItemCount().
     */
    final RecyclerView.State state = new RecyclerView.State();

    /**
     * Passes all arguments straight to GridLayoutManager; no extra state is set up here.
     */
    public FullyGridLayoutManager(Context context, int spanCount,  int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;//初始需要设置0
        // With zero items the loop never runs, so both sizes stay 0 unless the parent forces them
        // with EXACTLY.
        int itemCount = getItemCount();
        int spanCount = getSpanCount();  //GridLayoutManager独有方法
        for(int i = 0; i < itemCount; i++){
            //高度累加
            measureChild(recycler, i, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(i , View.MeasureSpec.UNSPECIFIED), measuredSize);
            if(getOrientation() == VERTICAL){
                // Only the first item of each row adds height, so each row counts once. With
                // spanCount 3 and 7 items, positions 0, 3 and 6 add, giving three rows. Each row's
                // height is taken from its first item, not its tallest.
                if(i % spanCount == 0){
                    height += measuredSize[1];
                }
                if(i==0){
                    // Width is taken from item 0 alone, which holds that item's width plus
                    // margins, not the sum across the spans.
                    width = measuredSize[0];
                }
            }else {
                // The horizontal case mirrors the vertical one: the first item of each column adds
                // width and item 0 sets the height.
                if(i % spanCount == 0){
                    width += measuredSize[0];
                }

                if(i==0){
                    height = measuredSize[1];
                }
            }
        }
        // A fixed size from the parent wins over the measured content. AT_MOST and UNSPECIFIED
        // keep the summed value even if it is larger than widthSize.
        if(widthMode == View.MeasureSpec.EXACTLY){
            width = widthSize;
        }
        if(heightMode == View.MeasureSpec.EXACTLY){
            height = heightSize;
        }
        setMeasuredDimension(width, height);  //保存测量之后的宽度和高度
    }

    /*
     * 测量子View的尺寸，结果（含外边距的宽和高）保存到传入的数组
     */
    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] measuredDimension) {

        // Positions at or past the item count are skipped, leaving measuredDimension unchanged.
        if (position < getItemCount()) {  //数据源长度
            try {
                View view = recycler.getViewForPosition(position);
                if (null != view) {
                    RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                    // Padding is subtracted so the child spec reflects the space inside this
                    // layout, combined with the child's own layout_width.
                    int childWidthSpec = ViewGroup.getChildMeasureSpec(widthSpec,
                            getPaddingLeft() + getPaddingRight(), p.width);
                    int childHeightSpec = ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(),
                            p.height);
                    //度量子View,（度量完了即可获取View实际的宽度和高度）
                    view.measure(childWidthSpec, childHeightSpec);
                    //保存控件实际的宽度和高度
                    measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                    // Margins are added so that summed rows include the space between items.
                    measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                    //这个是Recyclerview回收
                    recycler.recycleView(view);
                }
            } catch (Exception e) {
                // Any failure while binding or measuring is printed and swallowed, so onMeasure
                // continues with whatever measuredSize already holds.
                e.printStackTrace();
            }
        }
    }

}
