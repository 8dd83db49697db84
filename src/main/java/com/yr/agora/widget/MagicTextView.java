/*
 * Adds no behaviour to AppCompatTextView and offers only the layout-inflation constructor, so it
 * is created from XML.
 */
package com.yr.agora.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The gift-count text of a gift-combo row (an outlined, glowing number); here a plain text view.
 */
public class MagicTextView extends androidx.appcompat.widget.AppCompatTextView {
    public MagicTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
