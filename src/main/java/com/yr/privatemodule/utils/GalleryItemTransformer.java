/*
 * Scales each gallery item about its own centre by its distance from the middle, so items shrink
 * in place rather than towards a corner.
 */
package com.yr.privatemodule.utils;

import android.view.View;

import com.yr.uikit.GalleryLayoutManager;

/**
 * Shrinks gallery items with their distance from the centre: the centred item is full size, its
 * neighbours one item away 80%.
 */
public class GalleryItemTransformer implements GalleryLayoutManager.ItemTransformer {

    @Override
    public void transformItem(GalleryLayoutManager layoutManager, View item, float fraction) {
        item.setPivotX(item.getWidth() / 2.0f);
        item.setPivotY(item.getHeight() / 2.0f);
        // The sign is ignored, so both sides match: a fraction of ±0.5 gives 0.9, and ±2 gives
        // 0.6.
        float scale = 1 - 0.2f * Math.abs(fraction);
        item.setScaleX(scale);
        item.setScaleY(scale);
    }
}
