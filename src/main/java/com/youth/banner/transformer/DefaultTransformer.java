/*
 * Keeps normal paging and adds no effect of its own, so pages slide exactly as the base reset
 * leaves them.
 */
package com.youth.banner.transformer;

import android.view.View;

public class DefaultTransformer extends ABaseTransformer {

    @Override
    public boolean isPagingEnabled() {
        return true;
    }

    @Override
    protected void onTransform(View page, float position) {

    }

}
