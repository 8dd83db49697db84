package com.yr.agora.business.live.livebase;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager turned on its side: an up or down swipe changes page (touches are handed to the
 * pager with their axes swapped). Scrolling can be switched off; each page's view id is its
 * position, which is how the current page's view is found.
 */
public class VerticalViewPager extends ViewPager {
    private boolean enableScroll = true;

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableScroll(boolean enableScroll) {
        this.enableScroll = enableScroll;
    }

    /**
     * Each page is first moved from its place beside the current page to the same place below
     * (or above) it, so the pages slide vertically; then the given transformer runs.
     */
    @Override
    public void setPageTransformer(boolean reverseDrawingOrder, final PageTransformer transformer) {
        super.setPageTransformer(reverseDrawingOrder, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                page.setTranslationX(-position * page.getWidth());
                page.setTranslationY(position * page.getHeight());
                transformer.transformPage(page, position);
            }
        });
    }

    public View getCurrentView() {
        return findViewById(getCurrentItem());
    }

    private MotionEvent swapXY(MotionEvent ev) {
        float w = getWidth(), h = getHeight();
        ev.setLocation(ev.getY() / h * w, ev.getX() / w * h);
        return ev;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableScroll) return false;
        boolean intercepted = super.onInterceptTouchEvent(swapXY(ev));
        swapXY(ev);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return enableScroll && super.onTouchEvent(swapXY(ev));
    }
}
