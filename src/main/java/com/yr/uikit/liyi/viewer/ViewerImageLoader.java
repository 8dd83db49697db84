/*
 * Contract by which ImageViewer hands each new page's list item and PhotoView to caller code,
 * which fills the view however it likes.
 */
package com.yr.uikit.liyi.viewer;

import android.widget.ImageView;

/**
 * Loads one page's image into its ImageView; the caller decides how (Glide, a file, ...).
 */
public interface ViewerImageLoader {

    /**
     * @param item the element of the list given to ImageViewer.setImageData
     */
    void displayImage(Object item, ImageView imageView, ViewState viewState);

    /**
     * Handle of the page being loaded.
     */
    final class ViewState {
        /**
         * The constructor is package-private, so only this package creates ViewState objects.
         */
        ViewState() {
        }
    }
}
