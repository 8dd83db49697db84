/*
 * Stand-in for LayoutManagerGroup (com.github.DingMouRen:LayoutManagerGroup), which no registry
 * serves: told when the first page is laid out, when a page settles as the current one and when
 * a page leaves the screen.
 */
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {

    void onInitComplete();

    /** isNext: the page left while moving on to the next one. */
    void onPageRelease(boolean isNext, int position);

    /** isBottom: the page is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
