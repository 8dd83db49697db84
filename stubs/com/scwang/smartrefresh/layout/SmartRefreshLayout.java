/*
 * Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh:SmartRefreshLayout), which no
 * registry serves: a layout that wraps one content view and a header above it. Pulling the content
 * down at its top moves both down; released past the header's height it starts a refresh and calls
 * the OnRefreshListener, and finishRefresh closes the header again. autoRefresh does the same
 * without a finger. With load-more enabled and an OnLoadMoreListener set, scrolling the content to
 * its end, or pulling it up past its end, calls that listener until finishLoadMore.
 * Children: a RefreshHeader child (or, with two or more children, the first one) is the header; the
 * next one is the content. Without a header a small spinner row is used.
 */
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.core.view.ScrollingView;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final float DRAG_RATE = 0.5f;
    private static final float MAX_DRAG_RATE = 2.5f;
    private static final int REBOUND_DURATION = 300;

    private int mHeaderHeight = DensityUtil.dp2px(100);
    private final int mFooterHeight = DensityUtil.dp2px(60);
    private int mSpinner;
    private RefreshState mState = RefreshState.None;

    private boolean mEnableLoadMore;
    private boolean mManualLoadMore;
    private boolean mEnableOverScrollDrag;
    /**
     * The library defaults to true; here it only records the choice, because a fling that hits the
     * content's top or end never bounces.
     */
    private boolean mEnableOverScrollBounce = true;
    private boolean mEnableNestedScroll = true;

    private OnRefreshListener mRefreshListener;
    private OnLoadMoreListener mLoadMoreListener;
    /**
     * This listener hears only of the header being pulled and released here; the library also
     * tells it of state changes, refresh, load-more and footer moves.
     */
    private OnMultiPurposeListener mMultiPurposeListener;

    private RefreshHeader mRefreshHeader;
    private View mHeaderView;
    /**
     * The stub has no footer view: a pull up moves only the content, unlike the library, which
     * lays out a footer below the content and moves it with the pull.
     */
    private View mContentView;

    private int mTouchSlop;
    private float mTouchX;
    private float mTouchY;
    private float mDragStartY;
    private boolean mDragging;
    private boolean mDragDown;
    private boolean mNestedDragging;
    private float mNestedDrag;
    private ValueAnimator mAnimator;

    private final ViewTreeObserver.OnScrollChangedListener mScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    checkLoadMore();
                }
            };

    public SmartRefreshLayout(Context context) {
        super(context);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        setClipToPadding(false);
    }

    // ---- RefreshLayout ----

    @Override
    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        if (mHeaderView != null) {
            removeView(mHeaderView);
        }
        mRefreshHeader = header;
        mHeaderView = header.getView();
        LayoutParams lp = mHeaderView.getLayoutParams();
        if (lp == null) {
            lp = new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(mHeaderView, 0, lp);
        return this;
    }

    @Override
    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mManualLoadMore = true;
        mEnableLoadMore = enabled;
        return this;
    }

    /**
     * Whether a fling that hits the content's top or end bounces. This stand-in never bounces, so
     * the switch only records the choice.
     */
    @Override
    public SmartRefreshLayout setEnableOverScrollBounce(boolean enabled) {
        mEnableOverScrollBounce = enabled;
        return this;
    }

    /** Whether a scrolling content that has started scrolling can still pull the header open. */
    @Override
    public SmartRefreshLayout setEnableNestedScroll(boolean enabled) {
        mEnableNestedScroll = enabled;
        return this;
    }

    /** Whether the content can be pulled up past its end (it springs back) without load-more. */
    @Override
    public SmartRefreshLayout setEnableOverScrollDrag(boolean enabled) {
        mEnableOverScrollDrag = enabled;
        return this;
    }

    @Override
    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        mRefreshListener = listener;
        return this;
    }

    /** Setting a listener turns load-more on unless setEnableLoadMore chose otherwise. */
    @Override
    public SmartRefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        mLoadMoreListener = listener;
        mEnableLoadMore = mEnableLoadMore || (!mManualLoadMore && listener != null);
        return this;
    }

    @Override
    public SmartRefreshLayout setOnMultiPurposeListener(OnMultiPurposeListener listener) {
        mMultiPurposeListener = listener;
        return this;
    }

    @Override
    public SmartRefreshLayout finishRefresh() {
        return finishRefresh(0);
    }

    /** Closes the header after delayed ms, when a refresh is running. */
    @Override
    public SmartRefreshLayout finishRefresh(int delayed) {
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (mState != RefreshState.Refreshing) {
                    return;
                }
                // The stub passes through RefreshFinish at once and waits the header's delay while
                // already in None; the library stays in RefreshFinish for that delay.
                int stay = mRefreshHeader != null ? mRefreshHeader.onFinish(SmartRefreshLayout.this, true) : 0;
                setState(RefreshState.RefreshFinish);
                setState(RefreshState.None);
                if (stay > 0) {
                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mState == RefreshState.None && !mDragging) {
                                animateSpinner(0);
                            }
                        }
                    }, stay);
                } else {
                    animateSpinner(0);
                }
            }
        };
        if (delayed > 0) {
            postDelayed(finish, delayed);
        } else {
            finish.run();
        }
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadMore() {
        if (mState == RefreshState.Loading) {
            setState(RefreshState.LoadFinish);
            setState(RefreshState.None);
        }
        return this;
    }

    @Override
    public boolean autoRefresh() {
        return autoRefresh(0);
    }

    /** Opens the header and starts a refresh after delayed ms (once the layout is attached). */
    @Override
    public boolean autoRefresh(int delayed) {
        if (mState != RefreshState.None) {
            return false;
        }
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mState == RefreshState.None && !mDragging) {
                    startRefresh();
                }
            }
        }, Math.max(0, delayed));
        return true;
    }

    // ---- states and moving ----

    private void setState(RefreshState state) {
        RefreshState old = mState;
        if (old == state) {
            return;
        }
        mState = state;
        if (mRefreshHeader != null) {
            mRefreshHeader.onStateChanged(this, old, state);
        }
    }

    private void startRefresh() {
        setState(RefreshState.Refreshing);
        animateSpinner(mHeaderHeight);
        if (mRefreshHeader != null) {
            mRefreshHeader.onStartAnimator(this, mHeaderHeight, extendHeight());
        }
        if (mRefreshListener != null) {
            mRefreshListener.onRefresh(this);
        }
    }

    private int extendHeight() {
        return (int) (mHeaderHeight * (MAX_DRAG_RATE - 1));
    }

    private void moveSpinner(int spinner, boolean dragging) {
        mSpinner = spinner;
        if (mContentView != null) {
            mContentView.setTranslationY(spinner);
        }
        if (mHeaderView != null) {
            // Every style but FixedBehind moves with the content here; the library also keeps
            // FixedFront headers in place and resizes Scale and MatchLayout headers.
            boolean behind = mRefreshHeader != null && mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind;
            mHeaderView.setTranslationY(behind ? 0 : spinner);
        }
        if (spinner < 0) {
            return;
        }
        float percent = mHeaderHeight == 0 ? 0 : 1f * spinner / mHeaderHeight;
        if (dragging) {
            if (mRefreshHeader != null) {
                mRefreshHeader.onPulling(percent, spinner, mHeaderHeight, extendHeight());
            }
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderPulling(mRefreshHeader, percent, spinner, mHeaderHeight, extendHeight());
            }
        } else {
            if (mRefreshHeader != null) {
                mRefreshHeader.onReleasing(percent, spinner, mHeaderHeight, extendHeight());
            }
            if (mMultiPurposeListener != null) {
                mMultiPurposeListener.onHeaderReleasing(mRefreshHeader, percent, spinner, mHeaderHeight, extendHeight());
            }
        }
    }

    private void animateSpinner(int to) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        if (mSpinner == to) {
            return;
        }
        mAnimator = ValueAnimator.ofInt(mSpinner, to);
        mAnimator.setDuration(REBOUND_DURATION);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveSpinner((Integer) animation.getAnimatedValue(), false);
            }
        });
        mAnimator.start();
    }

    /** dy: how far the finger moved since the drag began, down positive. */
    private void onDrag(float dy) {
        // The pull is linear here and stops hard at 2.5 header heights down or 2.5 footer heights
        // up; the library damps it more and more past the header's height. Example with a 100 dp
        // header: a 300 dp move of the finger gives 150 dp, and any move past 500 dp stays at 250
        // dp.
        int spinner = (int) (dy * DRAG_RATE);
        if (mDragDown) {
            spinner = Math.max(0, Math.min(spinner, (int) (mHeaderHeight * MAX_DRAG_RATE)));
        } else {
            spinner = Math.min(0, Math.max(spinner, (int) (-mFooterHeight * MAX_DRAG_RATE)));
        }
        moveSpinner(spinner, true);
        if (mDragDown) {
            setState(spinner >= mHeaderHeight ? RefreshState.ReleaseToRefresh : RefreshState.PullDownToRefresh);
        } else if (canLoadMore()) {
            setState(-spinner >= mFooterHeight ? RefreshState.ReleaseToLoad : RefreshState.PullUpToLoad);
        }
    }

    private void onRelease() {
        if (mState == RefreshState.ReleaseToRefresh) {
            startRefresh();
        } else if (mState == RefreshState.ReleaseToLoad) {
            setState(RefreshState.Loading);
            // The content springs back to 0 while loading, unlike the library, which keeps the
            // footer open at its height until finishLoadMore.
            animateSpinner(0);
            mLoadMoreListener.onLoadMore(this);
        } else {
            setState(RefreshState.None);
            animateSpinner(0);
        }
    }

    private boolean canLoadMore() {
        return mEnableLoadMore && mLoadMoreListener != null;
    }

    private boolean canPullDown() {
        return isEnabled() && mState == RefreshState.None && mContentView != null
                && !scrollTarget().canScrollVertically(-1);
    }

    /** Pulling up past the end: to load more, or as an elastic drag when over-scroll drag is on. */
    private boolean canPullUp() {
        return isEnabled() && mState == RefreshState.None && mContentView != null
                && (mEnableOverScrollDrag || canLoadMore()) && !scrollTarget().canScrollVertically(1);
    }

    private void startDrag(float y, boolean down) {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        mDragging = true;
        mDragDown = down;
        mDragStartY = y - mSpinner / DRAG_RATE;
    }

    /** The scrolling view inside the content (a list, a scroll view or a web view), else the content. */
    private View scrollTarget() {
        View found = findScrollable(mContentView);
        return found != null ? found : mContentView;
    }

    private static View findScrollable(View view) {
        if (view == null || view.getVisibility() != VISIBLE) {
            return null;
        }
        if (view instanceof ScrollingView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private void checkLoadMore() {
        if (!canLoadMore() || mState != RefreshState.None || mContentView == null) {
            return;
        }
        View target = scrollTarget();
        if (target.canScrollVertically(-1) && !target.canScrollVertically(1)) {
            setState(RefreshState.Loading);
            mLoadMoreListener.onLoadMore(this);
        }
    }

    // ---- touch and nested scrolling ----

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    int direction = pullDirection(ev);
                    if (direction != 0) {
                        startDrag(ev.getY(), direction > 0);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                break;
            default:
                break;
        }
        return mDragging;
    }

    /** 1: a pull down at the top starts; -1: a pull up at the end starts; 0: neither. */
    private int pullDirection(MotionEvent ev) {
        float dy = ev.getY() - mTouchY;
        float dx = ev.getX() - mTouchX;
        if (Math.abs(dy) <= mTouchSlop || Math.abs(dy) <= Math.abs(dx)) {
            return 0;
        }
        if (dy > 0) {
            return canPullDown() ? 1 : 0;
        }
        return canPullUp() ? -1 : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mTouchX = ev.getX();
                mTouchY = ev.getY();
                return isEnabled();
            case MotionEvent.ACTION_MOVE:
                if (!mDragging) {
                    int direction = pullDirection(ev);
                    if (direction == 0) {
                        return true;
                    }
                    startDrag(ev.getY(), direction > 0);
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                onDrag(ev.getY() - mDragStartY);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    onRelease();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int axes) {
        return isEnabled() && mEnableNestedScroll && (axes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        super.onNestedScrollAccepted(child, target, axes);
        mNestedDragging = false;
        mNestedDrag = 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The finger moves back while the content is pulled from this gesture: undo the pull first.
        if (mNestedDragging && mSpinner != 0 && (mSpinner > 0) == (dy > 0)) {
            float before = mNestedDrag;
            float after = before - dy / DRAG_RATE;
            if ((before > 0 && after < 0) || (before < 0 && after > 0)) {
                after = 0;
            }
            mNestedDrag = after;
            consumed[1] = (int) ((before - after) * DRAG_RATE);
            onDrag(mNestedDrag);
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The content is at its top (or end) and the finger still pulls past it.
        if (dyUnconsumed == 0 || mDragging) {
            return;
        }
        if (!mNestedDragging) {
            boolean down = dyUnconsumed < 0;
            if (down ? !canPullDown() : !canPullUp()) {
                return;
            }
            mNestedDragging = true;
            mDragDown = down;
            mNestedDrag = mSpinner / DRAG_RATE;
            if (mAnimator != null) {
                mAnimator.cancel();
                mAnimator = null;
            }
        }
        mNestedDrag -= dyUnconsumed;
        onDrag(mNestedDrag);
    }

    @Override
    public void onStopNestedScroll(View child) {
        super.onStopNestedScroll(child);
        if (mNestedDragging) {
            mNestedDragging = false;
            mNestedDrag = 0;
            onRelease();
        }
    }

    // ---- children, measuring and layout ----

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        resolveChildren();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        resolveChildren();
        getViewTreeObserver().addOnScrollChangedListener(mScrollChangedListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(mScrollChangedListener);
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
        super.onDetachedFromWindow();
    }

    private void resolveChildren() {
        if (mHeaderView != null && mHeaderView.getParent() != this) {
            mHeaderView = null;
            mRefreshHeader = null;
        }
        View content = null;
        int others = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == mHeaderView) {
                continue;
            }
            if (mHeaderView == null && child instanceof RefreshHeader) {
                mRefreshHeader = (RefreshHeader) child;
                mHeaderView = child;
                continue;
            }
            others++;
        }
        if (mHeaderView == null && others >= 2) {
            mHeaderView = getChildAt(0);
            others--;
        }
        for (int i = 0; i < getChildCount() && content == null; i++) {
            if (getChildAt(i) != mHeaderView) {
                content = getChildAt(i);
            }
        }
        mContentView = content;
        if (mHeaderView == null && content != null) {
            // With no header given, the stub adds a small ProgressBar row 60 dp high, unlike the
            // library, which creates its own default header view.
            FrameLayout header = new FrameLayout(getContext());
            ProgressBar progress = new ProgressBar(getContext(), null, android.R.attr.progressBarStyleSmall);
            header.addView(progress, new FrameLayout.LayoutParams(
                    LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            mHeaderView = header;
            addView(header, 0, new MarginLayoutParams(LayoutParams.MATCH_PARENT, DensityUtil.dp2px(60)));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mContentView == null || mContentView.getParent() != this) {
            resolveChildren();
        }
        int paddingH = getPaddingLeft() + getPaddingRight();
        int paddingV = getPaddingTop() + getPaddingBottom();
        int contentWidth = 0;
        int contentHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                LayoutParams lp = child.getLayoutParams();
                int heightSpec = lp.height > 0
                        ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                        : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                child.measure(getChildMeasureSpec(widthMeasureSpec, paddingH, LayoutParams.MATCH_PARENT), heightSpec);
                if (child.getMeasuredHeight() > 0) {
                    mHeaderHeight = child.getMeasuredHeight();
                }
            } else {
                measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                contentWidth = Math.max(contentWidth, child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin);
                contentHeight = Math.max(contentHeight, child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin);
            }
        }
        setMeasuredDimension(resolveSize(contentWidth + paddingH, widthMeasureSpec),
                resolveSize(contentHeight + paddingV, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (child == mHeaderView) {
                boolean behind = mRefreshHeader != null && mRefreshHeader.getSpinnerStyle() == SpinnerStyle.FixedBehind;
                int headerTop = behind ? top : top - child.getMeasuredHeight();
                child.layout(left, headerTop, left + child.getMeasuredWidth(), headerTop + child.getMeasuredHeight());
            } else {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
            }
        }
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }
}
