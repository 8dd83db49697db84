/*
 * Stand-in for Banner 1.4 (com.youth.banner), which no registry serves: the image loader that
 * Banner asks for one view per page and to show an item in it. The project keeps its own copy of
 * this interface as com.youth.banner.O00000oO.O00000Oo_2 (same members); this real name extends
 * that copy, so a loader of either name can be handed to Banner.setImageLoader.
 */
package com.youth.banner.loader;

import android.view.View;

public interface ImageLoaderInterface<T extends View> extends com.youth.banner.O00000oO.O00000Oo_2<T> {
}
