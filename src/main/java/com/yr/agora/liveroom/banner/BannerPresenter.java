/*
 * Contract the banner dialog uses to request banners for an anchor.
 */
package com.yr.agora.liveroom.banner;

import com.yr.base.mvp.IPresenter;

public interface BannerPresenter extends IPresenter {
    void loadBanners(String anchorId);
}
