/*
 * Handles swipes for the card stack. A swiped card is moved from its list position to index 0, so
 * the deck cycles instead of shrinking. While a card is dragged, the cards beneath it are scaled
 * and shifted toward the next level up. It reads the same CardConfig values as
 * OverLayCardLayoutManager, so the drag-time transforms start from the resting layout.
 */
package com.yr.makefriend.layout;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class CardSwipeCallback extends ItemTouchHelper.SimpleCallback{
    protected RecyclerView.Adapter adapter;
    protected List cards;
    protected RecyclerView recyclerView;

    public CardSwipeCallback(RecyclerView recyclerView, RecyclerView.Adapter adapter, List cards) {
        // Dragging is turned off (0); swiping left, right or down is allowed.
        this(0, ItemTouchHelper.LEFT|ItemTouchHelper.RIGHT|ItemTouchHelper.DOWN, recyclerView, adapter, cards);
    }

    public CardSwipeCallback(int dragDirs, int swipeDirs, RecyclerView recyclerView, RecyclerView.Adapter adapter, List cards) {
        super(dragDirs, swipeDirs);
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.cards = cards;

    }

    /**
     * 回调拖动的方法
     * @param recyclerView
     * @param viewHolder
     * @param target
     * @return true拖动事件回调
     */
    @Override
    public boolean onMove(RecyclerView recyclerView,RecyclerView.ViewHolder viewHolder,RecyclerView.ViewHolder target) {

        // Returning false means cards can never be reordered by dragging.
        return false;
    }

    /**
     * 当用户swipe的时候回调
     * @param viewHolder
     * @param direction
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder,int direction) {
        // The layout manager adds the last list item last, so that item is the top card at level
        // 0.
        final int position = viewHolder.getLayoutPosition();
        // Moving the card to index 0 keeps the list size constant and sends it to the bottom of
        // the deck. If there are more items than visibleCount, that slot is not laid out at all.
        if (position < cards.size()) {
            Object card = cards.remove(position);
            cards.add(0,card);
            adapter.notifyDataSetChanged();

        }
    }

    @Override
    public void onChildDraw(@NonNull Canvas c,@NonNull RecyclerView recyclerView,
                            @NonNull RecyclerView.ViewHolder viewHolder,float dX,
                           float dY,int actionState,boolean isCurrentlyActive) {
        super.onChildDraw(c,recyclerView,viewHolder,dX,dY,actionState,isCurrentlyActive);

        //后置卡片动画
        double distance = Math.sqrt(dX * dX + dY * dY);
        // fraction is drag progress clamped to 0..1. For example, a 540px-wide RecyclerView gives
        // a limit of 270px, so a drag of dX=135, dY=0 yields 0.5.
        double fraction = distance / getSwipeDistanceLimit(viewHolder);
        if (fraction > 1) {
            fraction = 1;
        }

        // Only attached children are visited, which are the visibleCount cards the layout manager
        // added.
        int childCount = recyclerView.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = recyclerView.getChildAt(i);
            // Later children are drawn on top, so the last child is level 0, the card being
            // dragged, and it is left untouched.
            int level = childCount - i - 1;
            if (level > 0) {
                // At fraction 1 a card reaches the scale of the level above it. For example,
                // scaleStep 0.05, level 2 and fraction 0.5 give 1 - 0.10 + 0.025 = 0.925.
                childView.setScaleX((float) (1 - CardConfig.scaleStep * level + CardConfig.scaleStep * fraction));
                // The deepest visible level only widens. In the resting layout it already has the
                // Y scale and offset of the level above.
                if (level < CardConfig.visibleCount - 1) {
                    childView.setScaleY((float) (1 - CardConfig.scaleStep * level + CardConfig.scaleStep * fraction));
                    childView.setTranslationY((float) (CardConfig.offsetY * fraction - CardConfig.offsetY * level));
                }
            }
        }
    }

    public float getSwipeDistanceLimit(RecyclerView.ViewHolder viewHolder) {
        // Half the RecyclerView width counts as a full drag for the background animation.
        return recyclerView.getWidth() * 0.5f;
    }
}
