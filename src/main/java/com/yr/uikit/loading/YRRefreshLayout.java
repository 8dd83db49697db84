/*
 * SmartRefreshLayout subclass whose constructors each finish by inflating the refresh header
 * layout into the view itself. They then turn off load-more and overscroll drag.
 * setRefreshHeaderOffset shifts that header vertically by translating the first child.
 */
package com.yr.uikit.loading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.yr.uikit.R;

public class YRRefreshLayout extends SmartRefreshLayout {

    public YRRefreshLayout(Context context) {
        super(context);
        initHeader();
    }

    public YRRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initHeader();
    }

    public YRRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initHeader();
    }

    public YRRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initHeader();
    }

    private void initHeader() {
        // attachToRoot is true, so the header becomes a child during construction, before any
        // children declared in XML are added.
        LayoutInflater.from(getContext()).inflate(R.layout.uikit_layout_refresh_header, this, true);
        setEnableLoadMore(false);
        setEnableOverScrollDrag(false);
    }

    /**
     * Moves the refresh header, the first child, down by offset pixels.
     */
    public void setRefreshHeaderOffset(int offset) {
        // With no children there is nothing to move. Translation changes only where the child is
        // drawn, not its layout bounds.
        if (getChildCount() > 0) {
            getChildAt(0).setTranslationY(offset);
        }
    }
}
