/*
 * Makes smooth scrolls run at a fixed pace scaled by screen density. Each smoothScrollToPosition
 * call builds a LinearSmoothScroller that takes its direction from this manager and its speed from
 * scrollSpeed.
 */
package com.yr.agora.utils;

import android.content.Context;
import android.graphics.PointF;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollSpeedLinearLayoutManger extends LinearLayoutManager {
    /**
     * Milliseconds per density-independent pixel; a larger value gives slower scrolling.
     */
    private float scrollSpeed = 5;

    public ScrollSpeedLinearLayoutManger(Context context) {
        super(context);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        LinearSmoothScroller smoothScroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Delegates to the manager so the scroller learns which way the target lies from
                // the layout's orientation and reverse setting.
                return ScrollSpeedLinearLayoutManger.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Speed is in milliseconds per pixel: at density 2 this gives 2.5 ms, so a 1000 px
                // scroll takes about 2.5 seconds.
                return scrollSpeed / displayMetrics.density;
            }
        };
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
}
