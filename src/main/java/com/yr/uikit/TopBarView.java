/*
 * Inflates its own layout, takes the back, title, text-menu and icon-menu views from it, and
 * applies their starting state from XML attributes. Back finds the hosting Activity from the
 * view's context at tap time. The two menu clicks are forwarded to a listener field read at tap
 * time, so setOnMenuClickListener can be called at any point after construction.
 */
package com.yr.uikit;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.yr.tool.CommonUtils;

/**
 * Title bar of a page: a back button, a centred title and a right-hand menu that is either a text
 * or an icon. Back calls the hosting Activity's onBackPressed.
 */
public class TopBarView extends RelativeLayout {

    private ImageView backView;
    private TextView titleView;
    private TextView rightTextView;
    private ImageView rightIconView;
    private OnMenuClickListener menuClickListener;

    public TopBarView(Context context) {
        this(context, null);
    }

    public TopBarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TopBarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Attaching to this view makes the inflated children its own, which is why findViewById on
        // this works right after.
        LayoutInflater.from(context).inflate(R.layout.uikit_layout_top_bar, this, true);
        backView = findViewById(R.id.iv_top_bar_back);
        titleView = findViewById(R.id.tv_top_bar_title);
        rightTextView = findViewById(R.id.tv_top_bar_right);
        rightIconView = findViewById(R.id.iv_top_bar_right);

        // The finally block recycles the TypedArray even if a setter throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.UikitTopBarView);
        try {
            setTitle(a.getString(R.styleable.UikitTopBarView_topBarTitle));
            // A missing attribute yields null, which setRightText treats as empty and hides the
            // text menu.
            setRightText(a.getString(R.styleable.UikitTopBarView_topBarRightText));
            // A resource id of 0 means no icon was given; the icon view then keeps whatever
            // visibility the layout gives it.
            int rightIcon = a.getResourceId(R.styleable.UikitTopBarView_topBarRightIcon, 0);
            if (rightIcon != 0) {
                setRightIcon(rightIcon);
            }
            // The back button shows unless the attribute turns it off.
            backView.setVisibility(a.getBoolean(R.styleable.UikitTopBarView_topBarShowBack, true) ? VISIBLE : GONE);
        } finally {
            a.recycle();
        }

        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = CommonUtils.findActivity(getContext());
                // If no Activity can be found from the context, the tap does nothing.
                if (activity != null) {
                    activity.onBackPressed();
                }
            }
        });
        rightTextView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap before any listener is set is ignored.
                if (menuClickListener != null) {
                    menuClickListener.onClickTextMenu();
                }
            }
        });
        rightIconView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuClickListener != null) {
                    menuClickListener.onClickImageMenu();
                }
            }
        });
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * An empty text hides the text menu.
     */
    public void setRightText(CharSequence text) {
        rightTextView.setText(text);
        // TextUtils.isEmpty is true for both null and "", so either hides the text menu.
        rightTextView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    public void setRightIcon(int resId) {
        rightIconView.setImageResource(resId);
        // Only shows the icon and never hides the text menu, so both can be visible at once.
        rightIconView.setVisibility(VISIBLE);
    }

    public void setOnMenuClickListener(OnMenuClickListener listener) {
        this.menuClickListener = listener;
    }

    public interface OnMenuClickListener {
        void onClickTextMenu();

        void onClickImageMenu();
    }
}
