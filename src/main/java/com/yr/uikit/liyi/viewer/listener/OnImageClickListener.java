/*
 * Callback taking a page position and its ImageView, returning whether it handled the click.
 */
package com.yr.uikit.liyi.viewer.listener;

import android.widget.ImageView;

public interface OnImageClickListener {
    /**
     * @return true when the click is handled
     */
    boolean onImageClick(int position, ImageView view);
}
