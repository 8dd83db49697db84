/*
 * Declares one callback that receives the clicked banner position; it is marked deprecated.
 */
package com.youth.banner.listener;

@Deprecated
public interface OnBannerClickListener {

    void OnBannerClick(int position);

}
