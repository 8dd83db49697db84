/*
 * Applies a page transform in three fixed steps: a reset of every view property, the subclass's
 * onTransform, then an optional post step. The reset gives each subclass a neutral starting state.
 * It also hides pages that are a full page or more off centre. When a subclass turns paging off,
 * the reset pins every page in place instead of letting it slide.
 */
package com.youth.banner.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

public abstract class ABaseTransformer implements ViewPager.PageTransformer {

    protected void onPreTransform(View page, float position) {

        final float width = page.getWidth();

        page.setRotationX(0);
        page.setRotationY(0);
        page.setRotation(0);
        page.setScaleX(1);
        page.setScaleY(1);
        page.setPivotX(0);
        page.setPivotY(0);
        page.setTranslationY(0);
        // With paging off, the offset cancels the pager's own scroll; for example, width 1080 and
        // position 0.5 give -540, so the page stays where it is.
        page.setTranslationX(isPagingEnabled() ? 0 : -width * position);

        // pages outside the visible range are hidden
        if (hideOffscreenPages()) {
            // The bounds are inclusive: positions -1 and 1 are hidden, while 0.99 stays fully
            // opaque.
            page.setAlpha(position <= -1f || position >= 1f ? 0 : 1);
        } else {
            page.setAlpha(1);
        }
    }

    protected abstract void onTransform(View page, float position);

    protected abstract boolean isPagingEnabled();

    protected boolean hideOffscreenPages() {
        return true;
    }

    protected void onPostTransform(View page, float position) {

    }

    @Override
    public void transformPage(View page, float position) {
        // The reset must run first; otherwise values set for a page at one position would carry
        // over when the view is reused at another.
        onPreTransform(page, position);
        onTransform(page, position);
        onPostTransform(page, position);
    }

}
