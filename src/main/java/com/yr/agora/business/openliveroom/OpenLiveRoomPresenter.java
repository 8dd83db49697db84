/*
 * Contract for the live setup screen's presenter: load and save beauty settings, load the live
 * project, and start a live with a title.
 */
package com.yr.agora.business.openliveroom;

import com.yr.base.mvp.IPresenter;

public interface OpenLiveRoomPresenter extends IPresenter {

    void loadBeautyOptions();

    void saveBeautyOptions();

    void loadLiveProject();

    void startLive(String title);
}
