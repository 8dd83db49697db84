/*
 * A tag that shows a live-status icon next to a text label, both taken from a LiveStatus value.
 * All constructors chain to the three-argument one. It reads the XML attributes, mapping the
 * integer liveStatus through LiveStatus.getInstance, then inflates a bundled layout into this
 * FrameLayout and calls refreshViews. setLiveStatus swaps the status and refreshes. The enum ties
 * each status's label, XML integer and icon together.
 */
package com.yr.uikit;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;

public class LiveStatusTagView extends FrameLayout{

    /**
     * readAttributes never leaves this null, because getInstance falls back to OFFLINE.
     * setLiveStatus must not pass null, since refreshViews dereferences it.
     */
    private LiveStatus status;

    private int textSize;

    private int textColor;

    private int iconWidth;

    private int iconHeight;

    private void readAttributes(Context context, AttributeSet attrs){
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.UikitLiveStatusTagView);
        int defTextSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10,
                getResources().getDisplayMetrics());
        // Defaults to OFFLINE's type, 2, when the attribute is missing.
        int statusValue = typedArray.getInt(
                R.styleable.UikitLiveStatusTagView_liveStatus, LiveStatus.OFFLINE.type);
        textSize = typedArray.getDimensionPixelSize(
                R.styleable.UikitLiveStatusTagView_liveStatusTextSize,
                defTextSize);
        // Read as a raw int. The default of -1 is opaque white as an ARGB colour.
        textColor = typedArray.getInt(
                R.styleable.UikitLiveStatusTagView_liveStatusTextColor, -1);
        iconWidth = typedArray.getDimensionPixelSize(
                R.styleable.UikitLiveStatusTagView_liveStatusIconWidth,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                        .getDisplayMetrics()));
        iconHeight = typedArray.getDimensionPixelSize(
                R.styleable.UikitLiveStatusTagView_liveStatusIconHeight,
                (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources()
                        .getDisplayMetrics()));
        status = LiveStatus.getInstance(statusValue);
    }

    public void setLiveStatus(LiveStatus liveStatus){
        this.status = liveStatus;
        refreshViews();
    }

    public LiveStatusTagView(@NonNull Context context) {
        this(context, null);
    }

    public LiveStatusTagView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveStatusTagView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initView(context);
    }

    /**
     * 根布局
     */
    private View rootView;

    private void initView(Context context) {
        // With this view as root, the children are attached here and the returned view is this
        // view itself.
        rootView = LayoutInflater.from(context).inflate(R.layout.uikit_layout_live_status_tag_view, LiveStatusTagView.this);
        //视图刷新
        refreshViews();
    }

    /**
     * On every call, looks the children up again and reapplies text colour, pixel text size, icon
     * size, label and icon from the current fields.
     */
    private void refreshViews() {
        //text
        TextView statusTextView = (TextView)rootView.findViewById(R.id.tv_status);
        //icon
        ImageView statusIconView = (ImageView)rootView.findViewById(R.id.iv_status);

        statusTextView.setTextColor(textColor);
        statusTextView.getPaint().setTextSize(textSize);

        ViewGroup.LayoutParams layoutParams = statusIconView.getLayoutParams();

        layoutParams.width = iconWidth;
        layoutParams.height = iconHeight;
        statusIconView.setLayoutParams(layoutParams);

        Drawable drawable = getContext().getDrawable(status.getDrawableResId());
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        statusTextView.setText(status.getName());
        Glide.with(getContext()).load(drawable).into(statusIconView);
    }

    /**
     * Each constant carries a display label, the integer used by the liveStatus XML attribute, and
     * an icon resource. OFFLINE's icon is a drawable, while the others are mipmaps.
     */
    public enum LiveStatus{
        /**
         * 在线
         */
        ONLINE("\u7a7a\u95f2", 1, R.mipmap.uikit_circle_dot_on_line),
        /**
         * 离线
         */
        OFFLINE("\u79bb\u7ebf", 2, R.drawable.uikit_circle_dot_off_line),
        /**
         * 繁忙
         */
        BUSY("\u7e41\u5fd9", 3, R.mipmap.uikit_circle_dot_busy),
        /**
         * 直播
         */
        LIVE("\u76f4\u64ad", 4, R.mipmap.uikit_ic_wave_play);

        private String name;

        /**
         * Must stay unique across constants, or getInstance returns the first match in declaration
         * order.
         */
        private int type;

        private int drawableResId;

        LiveStatus(String name, int type, int drawableResId) {
            this.name = name;
            this.type = type;
            this.drawableResId = drawableResId;
        }

        /**
         * Searches values() linearly for a matching type and falls back to OFFLINE for unknown
         * codes. For example, 3 gives BUSY, while 0 or 7 give OFFLINE.
         */
        public static LiveStatus getInstance(int type){
            LiveStatus[] values = LiveStatus.values();
            for (LiveStatus value : values) {
                if(value.type == type){
                    return value;
                }
            }
            return OFFLINE;
        }

        public int getDrawableResId() {
            return drawableResId;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }
    }
}
