/*
 * A ViewFlipper that turns each message into a white, single-line TextView child and flips between
 * the children every 3 s. startWithList rebuilds everything: it stops flipping, drops the old
 * children and messages, converts the new list and restarts flipping only when there is more than
 * one child. The constructor sets the slide animations once. A click on any line reports that
 * line's index in the converted list.
 */
package com.yr.uikit.marqueeview;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;
import android.widget.ViewFlipper;

import java.util.ArrayList;
import java.util.List;

/**
 * Scrolls a list of one-line messages upwards, one at a time. Messages are strings or MarqueeItem
 * entries; a single message stays still.
 */
public class MarqueeView extends ViewFlipper {

    /**
     * 3000 ms between flips and 500 ms for each slide.
     */
    private static final int INTERVAL = 3000;
    private static final int ANIM_DURATION = 500;

    private final List<CharSequence> messages = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public MarqueeView(Context context) {
        this(context, null);
    }

    public MarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFlipInterval(INTERVAL);
        // The incoming line slides up from one of its own heights below into place; the outgoing
        // line slides from its place up by one height.
        Animation in = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 1, Animation.RELATIVE_TO_SELF, 0);
        in.setDuration(ANIM_DURATION);
        Animation out = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, -1);
        out.setDuration(ANIM_DURATION);
        setInAnimation(in);
        setOutAnimation(out);
    }

    /**
     * Replaces the messages and starts scrolling. Each element is a CharSequence or a
     * MarqueeItem; anything else shows its toString().
     */
    public void startWithList(List<?> list) {
        // Nothing flips while the children are replaced; a null list leaves the view empty and
        // still.
        stopFlipping();
        removeAllViews();
        messages.clear();
        if (list == null) {
            return;
        }
        // Null elements are skipped, so positions index the converted messages, not the input: for
        // [a, null, b], b is position 1. MarqueeItem is checked first, so an object of both types
        // shows marqueeMessage().
        for (Object item : list) {
            if (item instanceof MarqueeItem) {
                messages.add(((MarqueeItem) item).marqueeMessage());
            } else if (item instanceof CharSequence) {
                messages.add((CharSequence) item);
            } else if (item != null) {
                messages.add(item.toString());
            }
        }
        for (int i = 0; i < messages.size(); i++) {
            addView(createTextView(i));
        }
        if (messages.size() > 1) {
            startFlipping();
        }
    }

    /**
     * Position is captured as final, so the click reports this line's index.
     */
    private TextView createTextView(final int position) {
        final TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.START);
        textView.setSingleLine();
        textView.setTextColor(Color.WHITE);
        // The 12 sp white text is fixed, with no setter.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        textView.setText(messages.get(position));
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(position, textView);
                }
            }
        });
        return textView;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(int position, TextView textView);
    }
}
