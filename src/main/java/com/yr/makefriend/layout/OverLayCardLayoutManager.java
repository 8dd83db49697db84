/*
 * Lays out the adapter's items as a centered stack of cards, attaching only the last visibleCount
 * items, with the last item on top. Each card below the top one is narrowed, lifted and shrunk by
 * CardConfig steps, and tinted by depth. The top card is reset to full size and reported to an
 * optional OnTopCardListener. CardSwipeCallback animates from these same resting values during a
 * swipe.
 */
package com.yr.makefriend.layout;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.R;

//Container ViewGroup生成Item的LayoutParams
//用来实现View的layout操作
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    /**
     * The context argument is not used; CardConfig.init must still be called elsewhere before
     * layout.
     */
    public OverLayCardLayoutManager(Context context) {

    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Wrap-content items keep their own size, which is then centered by onLayoutChildren.
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT,
                RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    /**
     * 根据Recycler和State摆放好每个View的位置
     * @param recycler
     * @param state
     */
    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler,RecyclerView.State state) {
        //1.先将当前children交给Recycler
        detachAndScrapAttachedViews(recycler);


        //2.获取Item数量，如果没有，就直接返回不进行处理
        final int itemCount = getItemCount();
        // With no items, the views scrapped above are left detached and nothing is shown.
        if (itemCount < 1) {
            return;
        }

        int start = 0;
        // For example, 10 items and visibleCount 4 give start 6, so positions 6..9 are laid out
        // and 9 is on top.
        if (itemCount < CardConfig.visibleCount) {
            start = 0;
        } else {
            start = itemCount - CardConfig.visibleCount;
        }

        //3.遍历Recycler中的View，然后将View依次addView到RecyclerView中
        for (int position = start; position < itemCount; position ++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);

            //4.计算Item四周的剩余空间
            int width = getWidth() - getDecoratedMeasuredWidth(view);
            int height = getHeight() - getDecoratedMeasuredHeight(view);

            //5.layout item
            int left = width / 2;
            // For example, a 1080x1920 RecyclerView and a 900x1200 card give left 90, top 360,
            // right 990, bottom 1560.
            int top = height / 2;
            int right = width / 2 + getDecoratedMeasuredWidth(view);
            int bottom = height / 2 + getDecoratedMeasuredHeight(view);
            layoutDecoratedWithMargins(view, left, top, right, bottom);

            // level counts down from the top card: position itemCount-1 is level 0, and the one
            // below it is level 1.
            int level = itemCount - position - 1;
            if (level > 0) {
                view.setScaleX(1 - CardConfig.scaleStep * level);
                if (level < CardConfig.visibleCount - 1) {
                    view.setTranslationY(-CardConfig.offsetY * level);
                    view.setScaleY(1 - CardConfig.scaleStep * level);
                } else {
                    // The bottom visible card takes the Y scale and offset of the level above it,
                    // so it sits directly behind that card and is only narrower. For example, with
                    // visibleCount 4, level 3 uses level 2's values.
                    view.setTranslationY(-CardConfig.offsetY * (level - 1));
                    view.setScaleY(1 - CardConfig.scaleStep * (level - 1));
                }
                ImageView iv1 = view.findViewById(R.id.iv_background);
                // Level 1 and deeper levels get different tints, so depth reads visually as well
                // as by size.
                if (level == 1) {

                    iv1.setColorFilter(Color.parseColor("#ECE7EA"));
                } else if (level >= 2) {

                    iv1.setColorFilter(Color.parseColor("#F5F1F3"));
                }

            } else if (level == 0) {
                view.setScaleX(1);
                view.setScaleY(1);
                view.setTranslationY(0);
                // The filter is cleared here because the same view may have been tinted while it
                // sat at a lower level in an earlier pass.
                ImageView iv0 = view.findViewById(R.id.iv_background);
                iv0.clearColorFilter();
                // This fires on every layout pass, not only when a different card comes to the
                // top.
                if (listener != null) {
                    listener.onTopCardShown(view);
                }
            }
        }
    }

    // 回调接口
    public interface OnTopCardListener {
        void onTopCardShown(View topCard);
    }

    /**
     * This is optional; while it is null, the top card is not reported.
     */
    private OnTopCardListener listener;

    public void setOnTopCardListener(OnTopCardListener listener) {
        this.listener = listener;
    }

}
