/*
 * Lays out a RecyclerView's items as a centered stack of cards, with at most four views at a time.
 * Each layout pass scraps the attached views and rebuilds the stack from the current item count.
 * Lower positions are added last, so position 0 sits on top. Only the top card gets
 * cardTouchListener; the rest are shrunk and pushed down so they peek out beneath it.
 */
package com.yr.makefriend.business.heart.swipecard;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public class CardLayoutManager extends RecyclerView.LayoutManager {

    private View.OnTouchListener cardTouchListener;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    // Stacks the cards centered, lower cards scaled down and shifted down; only the top card gets the touch listener.
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state)
    {
        // Scrapping every attached view first lets getViewForPosition hand them back, so repeated
        // layouts add no duplicate children.
        detachAndScrapAttachedViews(recycler);

        // With four or more items only positions 0 to 3 are built; later positions are not laid
        // out.
        if (getItemCount() > 3) {
            for (int i = 3; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);

                // Centering example: with a 1080 wide parent and a 900 wide card, widthSpace is
                // 180 and the card spans 90 to 990.
                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view),
                        heightSpace / 2 + getDecoratedMeasuredHeight(view));

                // Card 3 copies card 2's scale of 0.8 and its offset of 0.124 of its height, so it
                // sits exactly behind card 2.
                if (i == 3) {
                    view.setScaleX(1 - (i - 1) * 0.1f);
                    view.setScaleY(1 - (i - 1) * 0.1f);
                    view.setTranslationY((i - 1) * view.getMeasuredHeight() * 0.062f);
                } else if (i > 0) {
                    view.setScaleX(1 - i * 0.1f);
                    view.setScaleY(1 - i * 0.1f);
                    view.setTranslationY(i * view.getMeasuredHeight() * 0.062f);
                } else {
                    view.setOnTouchListener(cardTouchListener);
                }
            }
        } else {
            // With three or fewer items every item is shown, using the same scale and offset for
            // each index.
            for (int i = getItemCount() - 1; i >= 0; i--) {
                View view = recycler.getViewForPosition(i);
                addView(view);
                measureChildWithMargins(view, 0, 0);

                int widthSpace = getWidth() - getDecoratedMeasuredWidth(view);
                int heightSpace = getHeight() - getDecoratedMeasuredHeight(view);
                layoutDecoratedWithMargins(view, widthSpace / 2, heightSpace / 2,
                        widthSpace / 2 + getDecoratedMeasuredWidth(view),
                        heightSpace / 2 + getDecoratedMeasuredHeight(view));

                if (i > 0) {
                    view.setScaleX(1 - i * 0.1f);
                    view.setScaleY(1 - i * 0.1f);
                    view.setTranslationY(i * view.getMeasuredHeight() * 0.062f);
                } else {
                    view.setOnTouchListener(cardTouchListener);
                }
            }
        }
    }
}
