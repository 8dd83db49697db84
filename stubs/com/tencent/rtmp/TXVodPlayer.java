/*
 * Stands in for TXVodPlayer of Tencent's LiteAV player SDK (com.tencent.rtmp), whose decoder is
 * native: an on-demand player that keeps its url, view and play state and reports the start of
 * playback (PLAY_EVT_PLAY_BEGIN, 2004) on the main thread. No video is decoded or shown.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXVodPlayer {

    private static final int PLAY_EVT_PLAY_BEGIN = 2004;

    private final Handler main = new Handler(Looper.getMainLooper());
    private ITXVodPlayListener listener;
    private TXVodPlayConfig config;
    private TXCloudVideoView view;
    private String url;
    private boolean autoPlay = true;
    private boolean playing;
    private boolean mute;
    private boolean loop;
    private int renderMode;
    private float position;
    private float duration;

    public TXVodPlayer(Context context) {
    }

    public void setConfig(TXVodPlayConfig config) {
        this.config = config;
    }

    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public boolean enableHardwareDecode(boolean enable) {
        return enable;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.view = view;
    }

    /** Whether playback starts over at the end. */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** 0 when the url is taken, -1 for an empty one. */
    public int startPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        this.url = url;
        position = 0;
        duration = 0;
        playing = autoPlay;
        final String started = url;
        // This begin event is the only one sent, whereas the SDK goes on to report progress (2005)
        // and the end of the media (2006).
        main.post(() -> {
            if (listener != null && started.equals(this.url)) {
                Bundle param = new Bundle();
                param.putString("EVT_MSG", "play begin");
                listener.onPlayEvent(this, PLAY_EVT_PLAY_BEGIN, param);
            }
        });
        return 0;
    }

    public int stopPlay(boolean clearLastFrame) {
        url = null;
        playing = false;
        position = 0;
        return 0;
    }

    /** Moves the play position to the given second, kept within the media's duration. */
    public void seek(int seconds) {
        if (url == null) {
            return;
        }
        // Since duration stays 0 here, the position is just the seconds floored at 0: seek(-3)
        // gives 0 and seek(90) gives 90.
        position = Math.max(0, duration > 0 ? Math.min(seconds, duration) : seconds);
    }

    /** Current play position in seconds. */
    public float getCurrentPlaybackTime() {
        // The position stays wherever startPlay or seek left it, whereas in the SDK it advances as
        // the media plays.
        return position;
    }

    /** Length of the media in seconds; 0 while unknown (nothing is decoded here). */
    public float getDuration() {
        return duration;
    }

    public void pause() {
        playing = false;
    }

    public void resume() {
        playing = url != null;
    }
}
