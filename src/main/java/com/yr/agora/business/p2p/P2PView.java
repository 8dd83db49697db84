/*
 * Operations the call presenter exposes: lifecycle, room state, local video, hang-up and leave,
 * violation warnings, and call-ended and reward-result display. P2PAVChatRegisterHelper drives the
 * violation, local-video, call-ended and reward-result methods from custom notifications.
 */
package com.yr.agora.business.p2p;

import com.yr.base.mvp.IPresenter;

public interface P2PView extends IPresenter {

    void onStart();

    void onStop();

    void onRoomReady();

    void setRoomLocked(boolean lock);

    void setLocalVideoEnabled(boolean enabled);

    void onCallConnected();

    void onGameStart();

    void setLoadingVisible(boolean visible);

    void onHangUp();

    void onLeaveRoom();

    void showRemoteViolation(boolean enabled, String msg);

    void showLocalViolation(boolean enabled, String msg);

    void showCallEnded(String msg, String callId, boolean toast);

    void showRewardResult(String data);
}
