/*
 * Shows one tab per adapter page in a horizontal strip and draws a small rounded bar under the
 * current tab that slides between tabs as the pager scrolls. setViewPager must come first: it
 * builds the tabs and registers a page listener. The listener writes currentPosition and
 * currentOffset, which onDraw reads to place the bar. On selection it also clears a pending dot
 * tip and re-styles the tabs. updateTabs assumes each tab is a FrameLayout with its title at child
 * 0 and its dot at child 1, exactly as addTab builds them.
 */
package com.yr.uikit;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Scrollable row of tab titles taken from a ViewPager's adapter, with a rounded indicator under
 * the selected tab. A tab can carry a red dot tip that clears once the tab is selected.
 */
public class PagerSlidingTabStripUser extends HorizontalScrollView {

    /**
     * One FrameLayout per page in adapter order, so a child's index equals its page position;
     * onDraw, updateTabs and onPageSelected all index children by page.
     */
    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF indicatorRect = new RectF();

    private ViewPager viewPager;
    private int currentPosition;
    /**
     * Fraction from 0 to 1 of the way from currentPosition toward the next page, as last reported
     * by onPageScrolled.
     */
    private float currentOffset;

    private int indicatorRound;
    private final int indicatorHeight;
    private final int indicatorWidth;
    private int tabSelectTextColor = Color.parseColor("#222222");
    private int tabTextColor = Color.parseColor("#999999");
    /**
     * -1 matches no tab index, so no tab shows the dot.
     */
    private int dotTipPosition = -1;

    public PagerSlidingTabStripUser(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStripUser(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PagerSlidingTabStripUser(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stretches the container to the strip's width when the tabs are narrower, which lets the
        // weight of 1 in addTab share out the spare space.
        setFillViewport(true);
        // A ViewGroup skips onDraw by default; the indicator is painted there, so drawing must be
        // turned on.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorHeight = dp(3);
        indicatorWidth = dp(16);
        indicatorPaint.setColor(getResources().getColor(R.color.uikit_color_F74FEC));
    }

    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    /**
     * Builds one tab per page from the adapter's page titles and follows the pager from then on.
     */
    public void setViewPager(ViewPager pager) {
        this.viewPager = pager;
        PagerAdapter adapter = pager.getAdapter();
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Only stores the scroll state; the indicator's position is worked out in onDraw
                // on the next frame.
                currentPosition = position;
                currentOffset = positionOffset;
                invalidate();
            }

            @Override
            public void onPageSelected(int position) {
                // Cleared before updateTabs runs, so the dot disappears in the same pass that
                // bolds the newly selected tab.
                if (position == dotTipPosition) {
                    dotTipPosition = -1;
                }
                updateTabs();
                View tab = tabsContainer.getChildAt(position);
                if (tab != null) {
                    // Scrolls so the tab sits in the middle of the strip: with a strip 400 wide
                    // and a tab at left 600 and 100 wide, the target is 600 - 150 = 450. The
                    // scroll view keeps the target within its scroll range.
                    smoothScrollTo(tab.getLeft() - (getWidth() - tab.getWidth()) / 2, 0);
                }
            }
        });
        // Seeds the indicator under the pager's current page before any scroll event arrives.
        currentPosition = pager.getCurrentItem();
        // Rebuilding from scratch keeps a repeated call from doubling the tabs.
        tabsContainer.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        updateTabs();
    }

    private void addTab(final int position, CharSequence title) {
        FrameLayout tab = new FrameLayout(getContext());
        TextView text = new TextView(getContext());
        text.setText(title);
        text.setGravity(Gravity.CENTER);
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        text.setSingleLine();
        tab.addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        // Dot view, kept at child index 1 for updateTabs, which hides it unless this tab matches
        // dotTipPosition.
        View dot = new View(getContext());
        dot.setBackgroundResource(R.drawable.uikit_bg_red_dot_view);
        FrameLayout.LayoutParams dotParams = new FrameLayout.LayoutParams(dp(6), dp(6), Gravity.TOP | Gravity.END);
        dotParams.topMargin = dp(8);
        tab.addView(dot, dotParams);
        tab.setPadding(dp(12), 0, dp(12), 0);
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only changes the page; the styling and scrolling follow through onPageSelected.
                viewPager.setCurrentItem(position);
            }
        });
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabs() {
        // Styling follows the pager's current item rather than currentPosition; before
        // setViewPager, tab 0 counts as selected.
        int selected = viewPager == null ? 0 : viewPager.getCurrentItem();
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            FrameLayout tab = (FrameLayout) tabsContainer.getChildAt(i);
            TextView text = (TextView) tab.getChildAt(0);
            text.setTextColor(i == selected ? tabSelectTextColor : tabTextColor);
            text.getPaint().setFakeBoldText(i == selected);
            tab.getChildAt(1).setVisibility(i == dotTipPosition ? VISIBLE : GONE);
        }
    }

    /**
     * Corner radius of the indicator in pixels.
     */
    public void setIndicatorRound(int round) {
        this.indicatorRound = round;
        invalidate();
    }

    public void setTabSelectTextColor(int color) {
        this.tabSelectTextColor = color;
        updateTabs();
    }

    /**
     * Shows the red dot tip on the tab at this position until that tab is selected.
     */
    public void setNeedDotTipPosition(int position) {
        this.dotTipPosition = position;
        updateTabs();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        View current = tabsContainer.getChildAt(currentPosition);
        if (current == null) {
            return;
        }
        // When the pager is partway between pages, the bar slides between the two tab centres. For
        // example, a current centre of 50, a next centre of 150 and an offset of 0.4 give 50 + 100
        // × 0.4 = 90.
        float center = (current.getLeft() + current.getRight()) / 2f;
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (next != null && currentOffset > 0f) {
            float nextCenter = (next.getLeft() + next.getRight()) / 2f;
            center += (nextCenter - center) * currentOffset;
        }
        // The bar's bottom edge sits 4dp above the strip's bottom. The bar is indicatorHeight tall
        // and indicatorWidth wide, centred on the computed centre.
        int bottom = getHeight() - dp(4);
        indicatorRect.set(center - indicatorWidth / 2f, bottom - indicatorHeight, center + indicatorWidth / 2f, bottom);
        // indicatorRound serves as both corner radii; its default of 0 gives square corners.
        canvas.drawRoundRect(indicatorRect, indicatorRound, indicatorRound, indicatorPaint);
    }
}
