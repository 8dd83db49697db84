/*
 * Callbacks the live setup presenter uses to apply beauty levels and filters to the preview and to
 * show the project's cover and title.
 */
package com.yr.agora.business.openliveroom;

import com.yr.agora.bean.BeautyFilterItem;
import com.yr.agora.bean.LiveProjectBean;
import com.yr.agora.effect.BeautyType;
import com.yr.base.mvp.IView;

public interface OpenLiveRoomView extends IView {

    void showBeautyOption(BeautyType type,float value);

    void showBeautyFilter(BeautyFilterItem item,float value);

    void showLiveProject(LiveProjectBean projectBean);
}
