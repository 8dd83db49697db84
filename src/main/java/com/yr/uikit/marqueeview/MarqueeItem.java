/*
 * Lets any object supply the text that MarqueeView shows for it.
 */
package com.yr.uikit.marqueeview;

/**
 * An entry that MarqueeView can show.
 */
public interface MarqueeItem {
    CharSequence marqueeMessage();
}
