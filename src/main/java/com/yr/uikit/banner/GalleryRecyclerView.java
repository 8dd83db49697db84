/*
 * Keeps one card centred through a LinearSnapHelper. PageDecoration sets each card's width and
 * insets so that neighbours show at the sides. animateChildren rescales cards after every scroll
 * and layout. Automatic paging runs on a main-thread handler: autoPlay advances one card and posts
 * itself again. Only attaching to a window starts that chain, and only detaching, an interval of 0
 * or less, or a touch stops it. A touch stops it only until the finger lifts. A layout manager
 * must be set by the caller; the scrolling helpers return early or fall back to 0 without one.
 */
package com.yr.uikit.banner;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal card gallery: the middle card snaps to the centre, neighbours peek in at the sides
 * and shrink (and fade, in the second animation type) with their distance from the centre. It can
 * turn the pages by itself at a fixed interval until touched.
 */
public class GalleryRecyclerView extends RecyclerView {

    /**
     * Besides snapping after scrolls and flings, it supplies the distance needed to centre a card
     * and finds the card nearest the centre.
     */
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Integer.MAX_VALUE leaves fling velocity effectively uncapped.
     */
    private int flingSpeed = Integer.MAX_VALUE;
    private int pageMargin;
    private int leftPageVisibleWidth;
    private float animFactor = 0.2f;
    private int animType;
    private int autoPlayInterval;
    /**
     * Guards against adding a second decoration on repeated setPageParams calls.
     */
    private boolean decorationAdded;

    private final Runnable autoPlay = new Runnable() {
        @Override
        public void run() {
            Adapter adapter = getAdapter();
            // Wraps from the last card back to the first: with 5 items and card 4 centred, next
            // becomes 5 and so 0.
            if (adapter != null && adapter.getItemCount() > 1) {
                int next = getScrolledPosition() + 1;
                scrollToItem(next >= adapter.getItemCount() ? 0 : next);
            }
            // Reposts unconditionally; scheduleAutoPlay itself decides whether another run
            // happens.
            scheduleAutoPlay();
        }
    };

    public GalleryRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GalleryRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Rescales continuously while cards move, not only when the scroll settles.
                animateChildren();
            }
        });
    }

    /**
     * Caps the fling velocity in pixels per second.
     */
    public GalleryRecyclerView setFlingSpeed(int speed) {
        this.flingSpeed = speed;
        return this;
    }

    /**
     * @param pageMargin gap between cards in dp
     * @param leftPageVisibleWidth how much of each neighbour shows at the sides, in dp
     */
    public GalleryRecyclerView setPageParams(int pageMargin, int leftPageVisibleWidth) {
        this.pageMargin = dp(pageMargin);
        this.leftPageVisibleWidth = dp(leftPageVisibleWidth);
        if (!decorationAdded) {
            decorationAdded = true;
            // The decoration reads pageMargin and leftPageVisibleWidth at every offset pass, so
            // later changes only need the invalidation below.
            addItemDecoration(new PageDecoration());
        } else {
            invalidateItemDecorations();
        }
        return this;
    }

    /**
     * How much a card one page away from the centre shrinks, e.g. 0.15 gives 85%.
     */
    public GalleryRecyclerView setAnimFactor(float factor) {
        this.animFactor = factor;
        return this;
    }

    public GalleryRecyclerView setScaleFactor(float factor) {
        return setAnimFactor(factor);
    }

    /**
     * 0 scales the side cards, 1 also fades them.
     */
    public GalleryRecyclerView setAnimType(int type) {
        this.animType = type;
        return this;
    }

    /**
     * Extra margin in dp around every card.
     */
    public GalleryRecyclerView setItemMargin(int margin) {
        // Takes visible effect only once setPageParams has added the decoration that reads
        // pageMargin.
        this.pageMargin = dp(margin);
        invalidateItemDecorations();
        return this;
    }

    /**
     * Turns to the next card every interval milliseconds; 0 or less stops it.
     */
    public GalleryRecyclerView setAutoPlayInterval(int interval) {
        this.autoPlayInterval = interval;
        scheduleAutoPlay();
        return this;
    }

    private void scheduleAutoPlay() {
        // Removing first leaves at most one pending run, however often this is called.
        handler.removeCallbacks(autoPlay);
        // A detached view posts nothing; onAttachedToWindow calls this again.
        if (autoPlayInterval > 0 && isAttachedToWindow()) {
            handler.postDelayed(autoPlay, autoPlayInterval);
        }
    }

    /**
     * Jumps to the card at this position without animation.
     */
    public void setSelectedPosition(final int position) {
        // Jumps first so the card is laid out, then centres it after the next layout pass. By then
        // the remaining distance is small, so the smooth scroll is short.
        scrollToPosition(position);
        post(new Runnable() {
            @Override
            public void run() {
                scrollToItem(position);
            }
        });
    }

    /**
     * Smoothly brings the card at this position to the centre.
     */
    public void scrollToItem(int position) {
        LayoutManager layoutManager = getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // Null when the card is not currently laid out, since findViewByPosition only sees
        // attached children.
        View target = layoutManager.findViewByPosition(position);
        if (target == null) {
            scrollToPosition(position);
            final int p = position;
            // Centres without animation once the jump has been laid out; if the view is still
            // missing, nothing happens.
            post(new Runnable() {
                @Override
                public void run() {
                    LayoutManager lm = getLayoutManager();
                    View view = lm == null ? null : lm.findViewByPosition(p);
                    if (view != null) {
                        centre(view, false);
                    }
                }
            });
            return;
        }
        centre(target, true);
    }

    private void centre(View view, boolean smooth) {
        LayoutManager layoutManager = getLayoutManager();
        // Returns the x and y pixel distances that would put the view at the snap point.
        int[] distance = snapHelper.calculateDistanceToFinalSnap(layoutManager, view);
        if (distance == null) {
            return;
        }
        if (smooth) {
            smoothScrollBy(distance[0], distance[1]);
        } else {
            scrollBy(distance[0], distance[1]);
        }
    }

    /**
     * Adapter position of the card nearest the centre, 0 when there is none.
     */
    public int getScrolledPosition() {
        LayoutManager layoutManager = getLayoutManager();
        View centre = layoutManager == null ? null : snapHelper.findSnapView(layoutManager);
        // A centred view being removed reports RecyclerView.NO_POSITION (-1), so autoPlay would
        // then move to card 0.
        return centre == null ? 0 : getChildAdapterPosition(centre);
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        // Clamps both axes to the range from -flingSpeed to flingSpeed; with flingSpeed 3000, a
        // velocity of -5000 becomes -3000.
        velocityX = Math.max(-flingSpeed, Math.min(flingSpeed, velocityX));
        velocityY = Math.max(-flingSpeed, Math.min(flingSpeed, velocityY));
        return super.fling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // A touch pauses the automatic paging until the finger lifts.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            handler.removeCallbacks(autoPlay);
        } else if (ev.getAction() == MotionEvent.ACTION_UP || ev.getAction() == MotionEvent.ACTION_CANCEL) {
            scheduleAutoPlay();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Removed before detaching so no queued run can scroll a detached view.
        handler.removeCallbacks(autoPlay);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Children have their positions only after layout, so the first scaling happens here
        // rather than waiting for a scroll.
        animateChildren();
    }

    private void animateChildren() {
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = child.getWidth();
            // Skips unmeasured children, which would otherwise divide by zero.
            if (width == 0) {
                continue;
            }
            // Distance of the child's centre from the view's centre, in card widths, capped at 1.
            // Scaling does not change getLeft or getRight. With a width of 300, an offset of 150
            // and an animFactor of 0.2, the fraction is 0.5 and the scale is 0.9.
            float fraction = Math.min(1f, Math.abs((child.getLeft() + child.getRight()) / 2f - centre) / width);
            float scale = 1f - animFactor * fraction;
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (animType == 1) {
                // Uses the same formula as the scale, so the type-1 example above also gives an
                // alpha of 0.9.
                child.setAlpha(1f - animFactor * fraction);
            }
        }
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Narrows every card so that the neighbours show at the sides, and pads the first and last
     * card so that they can reach the centre too.
     */
    private class PageDecoration extends ItemDecoration {
        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull State state) {
            int position = parent.getChildAdapterPosition(view);
            int count = state.getItemCount();
            // Each card is narrowed by the gap plus the peek on both sides: a parent 1080 wide
            // with a margin of 20 and a peek of 40 gives side 60 and a card width of 960.
            int side = pageMargin + leftPageVisibleWidth;
            int width = parent.getWidth() - side * 2;
            // Skipped while the parent has no width yet, and when the width already matches.
            if (width > 0 && view.getLayoutParams().width != width) {
                view.getLayoutParams().width = width;
            }
            // The first and last cards get the full side inset so they can centre; inner cards get
            // half the margin on each side, which adds up to pageMargin between neighbours. In the
            // example above, the first card spans 60 to 1020 and so sits centred.
            outRect.left = position == 0 ? side : pageMargin / 2;
            outRect.right = position == count - 1 ? side : pageMargin / 2;
        }
    }
}
