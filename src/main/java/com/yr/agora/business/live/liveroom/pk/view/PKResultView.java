/*
 * Presenter contract: the activity passes the PK type so the presenter can choose the screen.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import com.yr.base.mvp.IPresenter;

public interface PKResultView extends IPresenter {
    void onPkTypeChanged(int type);
}
