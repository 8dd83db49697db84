/*
 * Hosts a ViewPager of zoomable pages inside a FrameLayout. setImageData stores the list and
 * installs a new adapter sized to it. As the pager creates each page, the adapter builds an
 * ImageDrawee, applies the double-tap setting, wires taps to the item listener and asks the
 * ViewerImageLoader to fill it. setStartPosition clamps against the current list size, so it
 * belongs after setImageData; it then makes the viewer visible and optionally fades it in.
 */
package com.yr.uikit.liyi.viewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

import com.yr.uikit.liyi.viewer.listener.OnItemClickListener;
import com.yr.uikit.liyi.viewer.model.ViewerConfig;
import com.yr.uikit.liyi.viewer.scimgv.PhotoView;
import com.yr.uikit.liyi.viewer.viewpager.ImagePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-screen pager of zoomable images. The images come as a list of items that the
 * ViewerImageLoader turns into pictures; setStartPosition shows the pager at that page.
 */
public class ImageViewer extends FrameLayout {

    private final SwipeViewPager viewPager;
    /**
     * Never null: it starts empty, and setImageData replaces a null argument with an empty list.
     */
    private List<?> imageData = new ArrayList<>();
    private ViewerImageLoader imageLoader;
    private OnItemClickListener onItemClickListener;
    private ViewerConfig config;
    private boolean playEnterAnim = true;
    private boolean dragToClose = true;
    /**
     * Read when each page is built, so a change affects only pages built afterwards.
     */
    private boolean doubleTapZoom = true;

    public ImageViewer(Context context) {
        this(context, null);
    }

    public ImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new SwipeViewPager(context);
        addView(viewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Whether showing the viewer fades it in.
     */
    public ImageViewer setPlayEnterAnim(boolean play) {
        this.playEnterAnim = play;
        return this;
    }

    /**
     * Kept for the config; this viewer closes through its host page, not by dragging.
     */
    public ImageViewer setDragToClose(boolean dragToClose) {
        this.dragToClose = dragToClose;
        return this;
    }

    public ImageViewer setDoubleTapZoom(boolean doubleTapZoom) {
        this.doubleTapZoom = doubleTapZoom;
        return this;
    }

    /**
     * Replaces the pages; the items go one by one to the image loader.
     */
    public ImageViewer setImageData(List<?> data) {
        // The list is kept by reference, and the adapter gets its size at this call.
        this.imageData = data == null ? new ArrayList<>() : data;
        viewPager.setAdapter(new PageAdapter(imageData.size()));
        return this;
    }

    /**
     * Whether the user may swipe between pages.
     */
    public ImageViewer setScrollable(boolean scrollable) {
        // SwipeViewPager reads this flag on every touch, so it can change at any time.
        viewPager.scrollable = scrollable;
        return this;
    }

    public ImageViewer setConfig(ViewerConfig config) {
        this.config = config;
        return this;
    }

    /**
     * The loader is read when each page is built, so pages built while it is null get no image;
     * the click listener, by contrast, is read at click time.
     */
    public ImageViewer setImageLoader(ViewerImageLoader loader) {
        this.imageLoader = loader;
        return this;
    }

    public ImageViewer setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
        return this;
    }

    /**
     * Shows the viewer at this page; a position outside the list is clamped to it.
     */
    public ImageViewer setStartPosition(int position) {
        // With 5 items, position 7 gives min(7, 4) = 4 and position -2 gives max(0, -2) = 0; an
        // empty list gives last = -1 and page 0.
        int last = imageData.size() - 1;
        // Passing false jumps straight to the page without the pager's smooth scroll.
        viewPager.setCurrentItem(Math.max(0, Math.min(position, last)), false);
        setVisibility(VISIBLE);
        if (playEnterAnim) {
            // Alpha starts at 0 so the 200 ms animation runs from invisible to opaque.
            setAlpha(0f);
            animate().alpha(1f).setDuration(200).start();
        }
        return this;
    }

    public int getCurrentPosition() {
        return viewPager.getCurrentItem();
    }

    private class PageAdapter extends ImagePagerAdapter {

        PageAdapter(int count) {
            super(count);
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageDrawee drawee = new ImageDrawee(container.getContext());
            final PhotoView imageView = drawee.getImageView();
            imageView.setDoubleTapZoom(doubleTapZoom);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(position, imageView);
                    }
                }
            });
            if (imageLoader != null) {
                // Each page gets a new ViewState, and the item passed is the raw list element, of
                // whatever type the caller supplied.
                imageLoader.displayImage(imageData.get(position), imageView, new ViewerImageLoader.ViewState());
            }
            // The drawee is added to the container and returned, because PagerAdapter uses the
            // returned object as the page's key.
            container.addView(drawee);
            return drawee;
        }
    }

    /**
     * ViewPager that can refuse swipes.
     */
    private static class SwipeViewPager extends ViewPager {

        /**
         * When false, both intercept and touch handling return false, so the pager neither starts
         * nor continues a swipe and touches stay with the page.
         */
        boolean scrollable = true;

        SwipeViewPager(Context context) {
            super(context);
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return scrollable && super.onInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent ev) {
            return scrollable && super.onTouchEvent(ev);
        }
    }
}
