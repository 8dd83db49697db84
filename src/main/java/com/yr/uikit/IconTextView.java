/*
 * A horizontal, centered row that shows an icon, a divider gap and a text label from a bundled
 * layout. The three-argument constructor reads the XML attributes into fields, inflates the layout
 * into this view and calls refreshViews, which pushes the fields onto the child views. The icon
 * and text setters each change one field and call refreshViews again. readAttributes must run
 * before initView because refreshViews reads every field it sets.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

public class IconTextView extends LinearLayout {

    private CharSequence textMsg;

    private int textSize;

    private int dividerWidth;

    private int textColor;

    private int iconResId;

    private int iconWidth;

    private int iconHeight;

    /**
     * Defaults when an attribute is absent: 10sp text, a 3dp divider, a 12x12dp icon and the
     * uikit_ic_wave_wihte mipmap. textColor is read as a raw int with a default of -1, which as an
     * ARGB colour is opaque white.
     */
    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UikitIconTextView);
        int defTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics());
        textMsg = typedArray.getString(
                R.styleable.UikitIconTextView_iconTextViewText);
        textSize = typedArray.getDimensionPixelSize(
                R.styleable.UikitIconTextView_iconTextViewTextSize,
                defTextSize);
        dividerWidth = typedArray.getDimensionPixelSize(
                R.styleable.UikitIconTextView_iconTextViewDividerWidth,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 3, getResources().getDisplayMetrics()));
        textColor = typedArray.getInt(
                R.styleable.UikitIconTextView_iconTextViewTextColor, -1);
        iconResId = typedArray.getResourceId(
                R.styleable.UikitIconTextView_iconTextViewIconResId,
                R.mipmap.uikit_ic_wave_wihte);
        iconWidth = typedArray.getDimensionPixelSize(
                R.styleable.UikitIconTextView_iconTextViewIconWidth,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,getResources().getDisplayMetrics()));
        iconHeight = typedArray.getDimensionPixelSize(
                R.styleable.UikitIconTextView_iconTextViewIconHeight,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12,getResources().getDisplayMetrics()));
    }

    public void setIconResId(int iconResId) {
        this.iconResId = iconResId;
        refreshViews();
    }

    public void setTextMsg(CharSequence textMsg) {
        this.textMsg = textMsg;
        refreshViews();
    }

    /**
     * Chains to the three-argument constructor with null attributes, so every default in
     * readAttributes applies.
     */
    public IconTextView(@NonNull Context context) {
        this(context, null);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconTextView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * 根布局
     */
    private View rootView;

    private void initView(Context context) {
        this.setOrientation(LinearLayout.HORIZONTAL);
        this.setGravity(Gravity.CENTER);
        // Inflating with this view as root attaches the layout's children to this view and returns
        // this view itself. rootView is therefore the IconTextView, and the findViewById calls
        // search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.uikit_layout_icon_text_view, IconTextView.this);

        //视图刷新
        refreshViews();
    }

    /**
     * Looks the children up again on every call and reapplies every field, so repeated calls give
     * the same result.
     */
    private void refreshViews() {
        //icon
        ImageView iconView = (ImageView)rootView.findViewById(R.id.iv_icon);
        //divider
        View dividerView = rootView.findViewById(R.id.view_divider);
        //text
        TextView textView = (TextView)rootView.findViewById(R.id.tv_msg);
        textView.setTextColor(textColor);
        // Sets the size on the Paint in pixels, as getDimensionPixelSize returned it.
        // TextView.setTextSize(float) would instead treat the value as sp.
        textView.getPaint().setTextSize(textSize);
        //icon
        ViewGroup.LayoutParams layoutParams = iconView.getLayoutParams();
        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        iconView.setLayoutParams(layoutParams);
        //divider
        layoutParams = dividerView.getLayoutParams();
        layoutParams.width = dividerWidth;
        dividerView.setLayoutParams(layoutParams);

        // iconResId must resolve through getDrawable. Glide then loads that drawable object, so
        // the icon takes the iconWidth x iconHeight set above.
        Drawable drawable = getContext().getDrawable(iconResId);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setText(textMsg);
        Glide.with(getContext()).load(drawable).into(iconView);
    }

}
