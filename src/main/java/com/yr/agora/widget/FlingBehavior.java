/*
 * Replaces the AppBarLayout's default behavior so that, for a RecyclerView target, the consumed
 * flag passed to the base fling handling reflects the state of the list rather than the caller's
 * value. The flag is true for upward flings or when the list has scrolled away from its top. It is
 * false for a downward fling that starts at the top, and other targets pass through unchanged.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {

    public FlingBehavior() {
        super();
    }

    /**
     * This constructor lets the behavior be named in layout XML through app:layout_behavior.
     */
    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, float velocityX, float velocityY,
                                 boolean consumed) {
        //速度>0（手指向上滑）或 RecyclerView 已经滚动过时，视为 fling 已被消费
        if (target instanceof RecyclerView) {
            RecyclerView recyclerView = (RecyclerView) target;
            // The caller's consumed value is discarded here; for example, a downward fling of
            // -3000 with an offset of 0 becomes not consumed, whatever the list reported.
            if (velocityY > 0 || recyclerView.computeVerticalScrollOffset() > 0)
                consumed = true;
            else consumed = false;
        }
        return super.onNestedFling(coordinatorLayout, abl, target, velocityX, velocityY, consumed);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout abl, View target, int dx, int dy, int[] consumed) {
        // Passes through to the base behavior without change.
        super.onNestedPreScroll(coordinatorLayout, abl, target, dx, dy, consumed);
    }
}
