/*
 * Pager adapter with a fixed page count, whose page objects are the ImageDrawee page views
 * themselves. When the pager discards a page, destroyItem releases that view and then detaches it
 * from the container.
 */
package com.yr.uikit.liyi.viewer.viewpager;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.yr.uikit.liyi.viewer.ImageDrawee;

public class ImagePagerAdapter extends PagerAdapter {

    private int count;

    public ImagePagerAdapter(int count) {
        this.count = count;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (object != null) {
            ImageDrawee zoomableView = (ImageDrawee) object;
            // Release runs before removal, while the view is still attached; a null object is
            // skipped.
            zoomableView.release();
            container.removeView(zoomableView);
        }
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
