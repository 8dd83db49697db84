/*
 * Screen operations the presenter calls on the arena activity.
 */
package com.yr.agora.business.live.liveroom.pk.view;

import com.yr.base.mvp.IView;

public interface PKArenaView extends IView {
    void setPkId(int pkId);

    void showSendView();
    void refreshSendView();

    void showAcceptView();

    void clearContent();
}
