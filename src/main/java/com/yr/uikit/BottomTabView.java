/*
 * A bottom tab item made from an inflated layout with an icon, a label and a dot view. init reads
 * the XML attributes into fields once, hides the label or icon when their values are missing,
 * applies the selected or unselected look and sets up the dot. Afterwards setSelect restyles from
 * those same fields and setTabDotViewVisible toggles the dot, so every constructor must run init
 * before either is used.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class BottomTabView extends LinearLayout {


    private String tabText;
    private int tabTextSize;
    private int imageWidth;
    private int imageHeight;
    private boolean selected;
    private boolean showDot;
    private Drawable selectedDrawable;
    private Drawable unselectedDrawable;
    private Drawable dotDrawable;
    private ImageView tabIconView;
    private TextView tabTextView;
    private View dotView;
    private int selectedTextColor;
    private int unselectedTextColor;
    public BottomTabView(Context context) {
        super(context);
        init(context,null);

    }

    /**
     * attrs is null from the one-argument constructor, so every attribute then falls back to its
     * default.
     */
    private void init(Context context, AttributeSet attrs) {
        //首先获取自定义属性值
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UikitBottomTabView);
        if (a != null) {
            tabText = a.getString(R.styleable.UikitBottomTabView_tabText);
            // Default label size is 12sp converted to pixels with the current display metrics.
            tabTextSize = a.getDimensionPixelSize(R.styleable.UikitBottomTabView_tabTextSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));

            // Colors default to library color resources, so a tab without color attributes still
            // gets distinct selected and unselected text colors.
            selectedTextColor = a.getColor(R.styleable.UikitBottomTabView_tabTextSelectColor, getResources().getColor(R.color.uikit_text_main_content_color));
            unselectedTextColor = a.getColor(R.styleable.UikitBottomTabView_tabTextUnSelectColor, getResources().getColor(R.color.uikit_text_auxiliary_color));
            a.getDimensionPixelSize(R.styleable.UikitBottomTabView_tabTextHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));
            a.getDimensionPixelSize(R.styleable.UikitBottomTabView_tabTextWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0, getResources().getDisplayMetrics()));

            selectedDrawable = a.getDrawable(R.styleable.UikitBottomTabView_tabImageSelectDrawable);
            unselectedDrawable = a.getDrawable(R.styleable.UikitBottomTabView_tabImageUnSelectDrawable);
            // Icon size defaults to 22dp square, e.g. 66 px on a screen with density 3.0.
            imageHeight = a.getDimensionPixelSize(R.styleable.UikitBottomTabView_tabImageHeight, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));
            imageWidth = a.getDimensionPixelSize(R.styleable.UikitBottomTabView_tabImageWidth, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 22, getResources().getDisplayMetrics()));
            selected = a.getBoolean(R.styleable.UikitBottomTabView_isSelect, false);
            showDot = a.getBoolean(R.styleable.UikitBottomTabView_isShowDot, false);
            // Stays null when unset; the built-in red dot background is then used below.
            dotDrawable = a.getDrawable(R.styleable.UikitBottomTabView_tabDotColor);
            // Comes after all reads, since the array is not used again.
            a.recycle();
        }
        //布局
        LayoutInflater.from(context).inflate(R.layout.uikit_bottom_tab_view, this, true);

        // The inflate above attaches the children to this layout, which is why these lookups on
        // this view find them.
        tabIconView = findViewById(R.id.iv_tab);
        tabTextView = findViewById(R.id.tv_tab);
        dotView = findViewById(R.id.view_dot);

        // A missing or empty label makes the text view GONE, so it takes no space.
        if (TextUtils.isEmpty(tabText)) {
            tabTextView.setVisibility(GONE);
        } else {
            tabTextView.setText(tabText);
            //设置字体大小
            if (tabTextSize != 0)
                tabTextView.getPaint().setTextSize(tabTextSize);
        }
        //设置icon的图片
        if (selectedDrawable != null && unselectedDrawable != null) {
            //替换布局属性高度和宽度
            ViewGroup.LayoutParams layoutParams = tabIconView.getLayoutParams();
            // Reached only when both state drawables exist; with either one missing the icon view
            // is GONE.
            layoutParams.width = imageWidth;
            layoutParams.height = imageHeight;
            tabIconView.setLayoutParams(layoutParams);
        } else {
            tabIconView.setVisibility(GONE);
        }
        //默认选择的样式
        if (selected) {
            // Same rules as updateTabColor, applied once for the initial state; a color value of 0
            // counts as unset and is skipped.
            if (selectedTextColor != 0)
                tabTextView.setTextColor(selectedTextColor);
            if (selectedDrawable != null)
                tabIconView.setImageDrawable(selectedDrawable);
        } else {
            if (unselectedTextColor != 0)
                tabTextView.setTextColor(unselectedTextColor);
            if (unselectedDrawable != null)
                tabIconView.setImageDrawable(unselectedDrawable);
        }
        //默认有无小圆点
        if (showDot) {
            dotView.setVisibility(VISIBLE);
            if (dotDrawable == null) {
                // With no dot drawable attribute, the library's red dot background is used.
                dotView.setBackground(context.getDrawable(R.drawable.uikit_bg_red_dot_view));
            } else
                dotView.setBackground(dotDrawable);
        } else {
            // INVISIBLE rather than GONE keeps the dot's space, so toggling it later does not
            // shift the icon or label.
            dotView.setVisibility(INVISIBLE);
        }
    }

    /**
     * 设置选中
     *
     * @param select
     */
    public void setSelect(boolean select) {
        // Stores the state and restyles at once; the dot is not touched.
        selected = select;
        updateTabColor();
    }

    /**
     * Re-applies the text color and icon for the current state; a zero color or null drawable
     * leaves the previous value in place.
     */
    private void updateTabColor() {
        if (selected) {
            if (selectedTextColor != 0)
                tabTextView.setTextColor(selectedTextColor);
            if (selectedDrawable != null)
                tabIconView.setImageDrawable(selectedDrawable);
        } else {
            if (unselectedTextColor != 0)
                tabTextView.setTextColor(unselectedTextColor);
            if (unselectedDrawable != null)
                tabIconView.setImageDrawable(unselectedDrawable);
        }
    }

    /**
     * 设置小圆点可见
     * @param visible
     */
    public void setTabDotViewVisible(boolean visible){
        // Uses INVISIBLE as in init, so the layout does not shift when the dot is hidden.
        if (visible)
            dotView.setVisibility(VISIBLE);
        else
            dotView.setVisibility(INVISIBLE);
    }

    /**
     * Used when inflated from XML; attrs supply all tab settings.
     */
    public BottomTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public BottomTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }


}
