/*
 * Stand-in for Banner 1.4 (com.youth.banner), which no registry serves: the page transformers
 * that Banner.setBannerAnimation takes. The two used here are the project's own copies of the
 * library's transformers, in com.youth.banner.transformer.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

/**
 * Only two of the library's transformers are here; its Transformer class also lists others, such
 * as Accordion, CubeIn and ZoomOut.
 */
public class Transformer {

    /** Pages slide side by side. */
    public static Class<? extends ViewPager.PageTransformer> Default = com.youth.banner.transformer.DefaultTransformer.class;
    /** The leaving page shrinks and fades behind the coming one. */
    public static Class<? extends ViewPager.PageTransformer> DepthPage = com.youth.banner.transformer.DepthPageTransformer.class;
}
