/*
 * Stands in for TXLivePlayer of Tencent's LiteAV player SDK (com.tencent.rtmp), whose decoder is
 * native: a live-stream player that keeps its url, view and play state and reports the start of
 * playback (PLAY_EVT_PLAY_BEGIN, 2004) on the main thread. No stream is pulled or shown.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {

    public static final int PLAY_TYPE_LIVE_RTMP = 0;

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXLivePlayConfig config;
    private TXCloudVideoView view;
    private String url;
    private boolean playing;
    private boolean mute;
    private int renderMode;
    private int renderRotation;

    public TXLivePlayer(Context context) {
    }

    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        renderRotation = rotation;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * Gives back the argument unchecked, whereas the SDK answers false when the device cannot
     * decode in hardware.
     */
    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** 0 when the url is taken, -1 for an empty one. */
    public int startPlay(String url, int type) {
        // The type is ignored here; the SDK uses it to choose the stream protocol, such as RTMP or
        // FLV.
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        playing = true;
        final String started = url;
        main.post(() -> {
            if (listener != null && started.equals(this.url)) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "play begin");
                listener.onPlayEvent(PLAY_EVT_PLAY_BEGIN, param);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
        return 0;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }
}
