/*
 * Callbacks the banner presenter uses to switch the dialog between loading, failed and list
 * states.
 */
package com.yr.agora.liveroom.banner;

import com.yr.agora.bean.LiveRoomBannerBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface BannerView extends IView {
    void showInitLoadingView();

    void showInitFailedView(String msg);

    void hideInitLoadingView();

    void showBanners(List<LiveRoomBannerBean> items);
}
