/*
 * Adds snapping and per-item transforms to the linear layout manager. attachToRecyclerView must be
 * called after construction: it stores the list, installs the manager and a LinearSnapHelper, and
 * posts a scroll that centres the chosen item. transformChildren runs after every layout pass and
 * every scroll. It measures each child's offset from the centre in item sizes and passes it to the
 * ItemTransformer.
 */
package com.yr.uikit;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Gallery paging for a RecyclerView: items scroll in one row or column, the list snaps so that one
 * item sits in the centre, and an optional transformer restyles each item by its distance from
 * the centre.
 */
public class GalleryLayoutManager extends LinearLayoutManager {

    private ItemTransformer itemTransformer;
    /**
     * Set only by attachToRecyclerView; centreOn does nothing while it is null.
     */
    private RecyclerView recyclerView;

    /**
     * @param orientation RecyclerView.HORIZONTAL (0) or RecyclerView.VERTICAL (1)
     */
    public GalleryLayoutManager(int orientation) {
        // LinearLayoutManager keeps no reference to the context.
        super(null, orientation, false);
    }

    /**
     * Installs this manager on the list, centres the item at selectedPosition and snaps to the
     * centre after every fling.
     */
    public void attachToRecyclerView(RecyclerView recyclerView, int selectedPosition) {
        this.recyclerView = recyclerView;
        recyclerView.setLayoutManager(this);
        // LinearSnapHelper throws IllegalStateException if the list already has an
        // OnFlingListener, so any earlier one is cleared first.
        recyclerView.setOnFlingListener(null);
        new LinearSnapHelper().attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                transformChildren();
            }
        });
        final int position = selectedPosition;
        // Posted so it runs after the list is measured and has children, whose size the offset
        // needs.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                centreOn(position);
            }
        });
    }

    private void centreOn(int position) {
        if (recyclerView == null || getItemCount() == 0) {
            return;
        }
        // Clamps the position: -2 becomes 0, and 50 with 10 items becomes 9.
        int target = Math.max(0, Math.min(position, getItemCount() - 1));
        View any = getChildCount() > 0 ? getChildAt(0) : null;
        // The first child's size stands for every item; with no children it is 0 and the offset
        // becomes half the list size.
        int itemSize = any == null ? 0 : (getOrientation() == HORIZONTAL ? any.getWidth() : any.getHeight());
        int space = getOrientation() == HORIZONTAL ? recyclerView.getWidth() : recyclerView.getHeight();
        // Example: list width 1080 and item width 600 give offset 240, placing the item's 600 px
        // in the middle.
        scrollToPositionWithOffset(target, (space - itemSize) / 2);
    }

    public void setItemTransformer(ItemTransformer transformer) {
        this.itemTransformer = transformer;
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        // Transforming after layout keeps items styled when the list is laid out without
        // scrolling, such as on first display or after a data change.
        transformChildren();
    }

    private void transformChildren() {
        if (itemTransformer == null) {
            return;
        }
        boolean horizontal = getOrientation() == HORIZONTAL;
        float parentCenter = horizontal ? getWidth() / 2f : getHeight() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = horizontal ? (child.getLeft() + child.getRight()) / 2f : (child.getTop() + child.getBottom()) / 2f;
            float size = horizontal ? child.getWidth() : child.getHeight();
            // Example: parent centre 540, child centre 840 and width 600 give 0.5; a zero-sized
            // child counts as centred.
            float fraction = size == 0 ? 0f : (childCenter - parentCenter) / size;
            // -1 .. 1: one item's size left/above of the centre to one right/below
            fraction = Math.max(-1f, Math.min(1f, fraction));
            // Called for every attached child, including partly visible ones at the edges.
            itemTransformer.transformItem(this, child, fraction);
        }
    }

    public interface ItemTransformer {
        /**
         * @param fraction the item's distance from the centre in item sizes, clamped to -1..1
         */
        void transformItem(GalleryLayoutManager layoutManager, View item, float fraction);
    }
}
