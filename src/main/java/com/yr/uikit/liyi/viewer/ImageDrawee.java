/*
 * Wraps one PhotoView in a FrameLayout that fills the page, giving the pager one view per page
 * with its image reachable through getImageView.
 */
package com.yr.uikit.liyi.viewer;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yr.uikit.liyi.viewer.scimgv.PhotoView;

/**
 * One page of the viewer: a zoomable image filling the page.
 */
public class ImageDrawee extends FrameLayout {

    private final PhotoView imageView;

    public ImageDrawee(Context context) {
        super(context);
        // Created once per drawee; callers set zoom options and load the image through
        // getImageView.
        imageView = new PhotoView(context);
        addView(imageView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public PhotoView getImageView() {
        return imageView;
    }

    /**
     * Drops the image so that a page that left the pager holds no bitmap.
     */
    public void release() {
        imageView.setImageDrawable(null);
    }
}
