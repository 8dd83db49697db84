/*
 * Pages on the left or at the centre slide normally, while a page coming in from the right stays
 * in place, fading and shrinking behind the current one.
 */
package com.youth.banner.transformer;

import android.view.View;

public class DepthPageTransformer extends ABaseTransformer {

    @Override
    protected void onTransform(View page, float position) {
        if (position <= 0f) {
            page.setTranslationX(0);
            page.setScaleX(1.0f);
            page.setScaleY(1.0f);

        } else if (position <= 1f) {
            // Scale runs from 1 at the centre down to 0.75 at position 1; position 0.5 gives 0.75
            // + 0.5 × 0.25 = 0.875.
            final float scale = 0.75f + (1 - Math.abs(position)) * 0.25f;

            // Replaces the base alpha; position 0.5 gives 0.5, and position 1 gives 0, which
            // matches the hidden state.
            page.setAlpha(1 - position);
            page.setPivotY(page.getHeight() * 0.5f);
            // Cancels the pager's slide, so the incoming page is revealed underneath rather than
            // moving in.
            page.setTranslationX(page.getWidth() * -position);
            page.setScaleX(scale);
            page.setScaleY(scale);
        }
    }

    @Override
    protected boolean isPagingEnabled() {
        return true;
    }

}
