/*
 * Contract for a call screen that renders video. It takes the local and remote SurfaceViews, shows
 * each side's closed state with a reminder, and handles camera, microphone and hiding video.
 */
package com.yr.agora.business.p2p.call;

import android.view.SurfaceView;

import com.yr.agora.business.p2p.P2PCallView;

public interface VideoCallRenderView extends P2PCallView {

    void showLocalStatus(boolean closed, String remindMessage);

    void showRemoteStatus(boolean closed, String remindMessage);

    void switchCamera();

    void toggleMic();

    void setLocalView(SurfaceView local);

    void setCameraEnabled2(boolean cameraEnable);

    void hideVideo();

    void setRemoteView(SurfaceView remote);
}
