/*
 * Screen operations that LiveRoomPresenter and LiveRoomObserver drive: chat history and single
 * messages, live item and close info, PK invite and PK message display, adding and removing video
 * surfaces, and the PK state flag.
 */
package com.yr.agora.business.live.liveroom;

import android.view.SurfaceView;

import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.yr.agora.bean.CloseRoomInfo;
import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.PKMessageBean;
import com.yr.base.mvp.IView;

import java.util.List;

public interface LiveRoomView2 extends IView {
    /**
     * loadMessageHistory reverses the history, so the list arrives oldest first.
     */
    void showMsgList(List<ChatRoomMessage> list);

    void showChatMessage(ChatRoomMessage message);

    void showLiveItem(LiveItemBean data);

    void showCloseInfo(CloseRoomInfo data);

    void hideLoadingView2();

    void showPkInvite(PKMessageBean pkMessage);

    void showPkMessage(PKMessageBean pkMessage);

    void showLocalSurface(SurfaceView localSurface);

    void removeSurface(SurfaceView localSurface);

    void addSurface(SurfaceView remoteSurface);
    /**
     * Gets the value from each ValueHolder event that pkFlagChangeEvent receives on the main
     * thread.
     */
    void setPkState(int state);
}
