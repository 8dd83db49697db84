/*
 * Extends the ui kit's ImageViewer with page bookkeeping. The parent's pager is watched, so every
 * page change updates the index text and reaches the image-change listener along with the page
 * view that shows that image. To find that view, the wrapped image loader tags each page with its
 * item, and findDrawee matches tags against imageData by identity. showImageAt jumps to a page,
 * can grow the viewer out of the matching cell of the bound grid, and reports the page even when
 * it did not change. Data and loader need setting before pages show, or the index stays blank and
 * no tagged page is found.
 */
package com.yr.privatemodule.utils;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.liyi.grid.AutoGridView;
import com.yr.uikit.liyi.viewer.ImageDrawee;
import com.yr.uikit.liyi.viewer.ImageViewer;
import com.yr.uikit.liyi.viewer.ViewerImageLoader;
import com.yr.uikit.liyi.viewer.listener.OnImageChangeListener;
import com.yr.uikit.liyi.viewer.listener.OnImageClickListener;
import com.yr.uikit.liyi.viewer.listener.OnItemClickListener;
import com.yr.uikit.liyi.viewer.widget.LoadingIndicator;

import java.util.ArrayList;
import java.util.List;

/**
 * The album page's viewer: the ui kit's ImageViewer with a "current/total" index, listeners for
 * page changes, scrolls and taps, and the thumbnail grid it opens from.
 */
public class MyImageViewer extends ImageViewer {

    private final ViewPager viewPager;
    private final TextView indexView;
    /**
     * Never null: it starts empty and setImageData swaps null for an empty list, so the size and
     * isEmpty checks below need no null test.
     */
    private List<?> imageData = new ArrayList<>();
    /**
     * Optional; without it, showImageAt skips the grow animation.
     */
    private AutoGridView gridView;
    private boolean enterAnim = true;
    private boolean exitAnim = true;
    private LoadingIndicator loadingIndicator;
    private OnImageChangeListener onImageChangeListener;
    private OnPageScrolledListener onPageScrolledListener;

    public MyImageViewer(Context context) {
        this(context, null);
    }

    public MyImageViewer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyImageViewer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The ui kit viewer adds its pager as its first child.
        viewPager = (ViewPager) getChildAt(0);
        // Scrolls are forwarded as they come; a selection goes through dispatchImageChanged, so
        // the index and the listener always move together.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (onPageScrolledListener != null) {
                    onPageScrolledListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                dispatchImageChanged(position);
            }
        });
        // The index label is added after the pager, so it draws on top of the pages.
        indexView = new TextView(context);
        indexView.setTextColor(Color.WHITE);
        indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        // Converts 12 dp to pixels; at a density of 3 the label sits 36 px below the top.
        lp.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        addView(indexView, lp);
    }

    /**
     * Whether the "current/total" index shows over the pages.
     */
    public MyImageViewer showIndex(boolean show) {
        indexView.setVisibility(show ? VISIBLE : GONE);
        return this;
    }

    /**
     * Whether showImageAt fades the viewer in, growing it from the tapped cell of the bound grid.
     */
    public MyImageViewer enableEnterAnim(boolean enable) {
        this.enterAnim = enable;
        setPlayEnterAnim(enable);
        return this;
    }

    /**
     * Kept for the caller's settings; this viewer closes with its host page.
     */
    public MyImageViewer enableExitAnim(boolean enable) {
        this.exitAnim = enable;
        return this;
    }

    @Override
    public MyImageViewer setImageData(List<?> data) {
        super.setImageData(data);
        // The superclass receives the list as given, while this copy turns null into an empty
        // list. The index is redrawn at once for the current page.
        this.imageData = data == null ? new ArrayList<>() : data;
        updateIndex(getCurrentPosition());
        return this;
    }

    /**
     * Progress shown while a page loads; null shows none.
     */
    public MyImageViewer setLoadingIndicator(LoadingIndicator indicator) {
        this.loadingIndicator = indicator;
        return this;
    }

    @Override
    public MyImageViewer setImageLoader(final ViewerImageLoader loader) {
        // A null loader is passed on unwrapped, so pages get no tag and findDrawee returns null
        // for them.
        if (loader == null) {
            super.setImageLoader(null);
            return this;
        }
        super.setImageLoader(new ViewerImageLoader() {
            @Override
            public void displayImage(Object item, ImageView imageView, ViewState viewState) {
                // Each page remembers its item, so that a page change can hand over the page
                // showing it.
                ((View) imageView.getParent()).setTag(item);
                // The tag is set before the caller's loader runs, so it is in place even when that
                // loader loads asynchronously.
                loader.displayImage(item, imageView, viewState);
            }
        });
        return this;
    }

    public void setOnImageChangeListener(OnImageChangeListener listener) {
        this.onImageChangeListener = listener;
    }

    public void setOnImageClickListener(final OnImageClickListener listener) {
        // Adapts the image listener to the superclass's item listener and passes its boolean
        // result back; null clears the listener.
        setOnItemClickListener(listener == null ? null : new OnItemClickListener() {
            @Override
            public boolean onItemClick(int position, ImageView imageView) {
                return listener.onImageClick(position, imageView);
            }
        });
    }

    public void setOnPageScrolledListener(OnPageScrolledListener listener) {
        this.onPageScrolledListener = listener;
    }

    /**
     * The grid of thumbnails the viewer opens from.
     */
    public void bindGridView(AutoGridView gridView) {
        this.gridView = gridView;
    }

    /**
     * Shows the viewer at this page (clamped to the list) and reports it as the current image.
     */
    public void showImageAt(int position) {
        // The page before the jump is kept to tell whether setStartPosition moved the pager; the
        // animation starts from the page actually reached, not from the requested one.
        int before = getCurrentPosition();
        setStartPosition(position);
        if (enterAnim) {
            growFromCell(getCurrentPosition());
        }
        // The pager reports a selection only when the page changes, so a page that stays is
        // reported here.
        if (getCurrentPosition() == before && !imageData.isEmpty()) {
            dispatchImageChanged(before);
        }
    }

    private void growFromCell(int position) {
        // The cell is taken as the grid child with the same index as the page, which assumes the
        // grid lays out one child per image in the same order. A position past the laid-out
        // children gets no animation.
        View cell = gridView == null || position >= gridView.getChildCount() ? null : gridView.getChildAt(position);
        // A zero size means something is not laid out yet, and the scale below would divide by a
        // zero width, so the viewer just appears without animating.
        if (cell == null || cell.getWidth() == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int[] cellAt = new int[2];
        int[] at = new int[2];
        cell.getLocationInWindow(cellAt);
        getLocationInWindow(at);
        // Window coordinates are made relative to this viewer, so the pivot is the cell's centre
        // in the viewer's own space. Example: a 200x200 cell at (100, 400) and a 1080x1920 viewer
        // at (0, 0) give a pivot of (200, 500) and a start scale of about 0.19 by 0.10, which
        // grows to full size in 200 ms.
        setPivotX(cellAt[0] - at[0] + cell.getWidth() / 2f);
        setPivotY(cellAt[1] - at[1] + cell.getHeight() / 2f);
        setScaleX((float) cell.getWidth() / getWidth());
        setScaleY((float) cell.getHeight() / getHeight());
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }

    private void dispatchImageChanged(int position) {
        updateIndex(position);
        if (onImageChangeListener != null) {
            // The page view is null when the pager has not made that page yet, so listeners must
            // allow for it.
            onImageChangeListener.onImageChanged(position, findDrawee(position));
        }
    }

    /**
     * The page showing this position, or null while it is not made yet.
     */
    private ImageDrawee findDrawee(int position) {
        if (position < 0 || position >= imageData.size()) {
            return null;
        }
        Object item = imageData.get(position);
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            // Tags are compared with ==, so a match needs the very object stored in imageData, as
            // tagged by the loader wrapper; only pages the pager currently holds can be found.
            if (child instanceof ImageDrawee && child.getTag() == item) {
                return (ImageDrawee) child;
            }
        }
        return null;
    }

    private void updateIndex(int position) {
        // Shown 1-based, so position 0 of 5 reads 1/5; an empty list clears the text.
        indexView.setText(imageData.isEmpty() ? "" : (position + 1) + "/" + imageData.size());
    }

    /**
     * Callback for setOnPageScrolledListener; it receives the pager's scroll values unchanged.
     */
    public interface OnPageScrolledListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);
    }
}
