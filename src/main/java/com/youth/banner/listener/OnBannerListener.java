/*
 * Declares one callback that receives the position of the clicked banner.
 */
package com.youth.banner.listener;

public interface OnBannerListener {

    void OnBannerClick(int position);

}
