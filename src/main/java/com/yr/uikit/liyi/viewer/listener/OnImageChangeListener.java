/*
 * Callback interface receiving a page position and the ImageDrawee for that page.
 */
package com.yr.uikit.liyi.viewer.listener;

import com.yr.uikit.liyi.viewer.ImageDrawee;

public interface OnImageChangeListener {
    void onImageChanged(int position, ImageDrawee view);
}
