/*
 * Page-tap callback; ImageViewer calls it from each page's click listener with the page position.
 */
package com.yr.uikit.liyi.viewer.listener;

import android.widget.ImageView;

public interface OnItemClickListener {
    /**
     * @return true when the click is handled
     */
    boolean onItemClick(int position, ImageView imageView);
}
