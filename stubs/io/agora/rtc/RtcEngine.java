/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code and has no
 * media server here. The engine answers every call with success (0, or true). Joining
 * a channel reports CONNECTING, CONNECTED and onJoinChannelSuccess to the event handler; leaving
 * reports onLeaveChannel with the time spent in the channel and DISCONNECTED. While in a channel,
 * onRtcStats reports the seconds since the join every two seconds, as the SDK does; leaving or
 * destroy stops it. Callbacks run on the main thread, after the call returns, as the SDK's run
 * after the call on its own thread; the time is the main looper's clock. No remote user ever
 * joins, and no audio or video is sent or received.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    /** The connection-state reasons the SDK gives for a join and a leave. */
    private static final int REASON_JOIN_SUCCESS = 1;
    private static final int REASON_LEAVE_CHANNEL = 5;
    /** How often the SDK reports onRtcStats while in a channel. */
    private static final long STATS_INTERVAL_MS = 2000;

    private static RtcEngine instance;
    private static int nextUid = 10001;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /** The channel joined, or null. */
    private String channel;
    private long joinedAt;
    /** When the next statistics report is due (uptime): every STATS_INTERVAL_MS since the join. */
    private long nextStatsAt;

    private final Runnable statsReport = new Runnable() {
        @Override
        public void run() {
            if (channel == null) {
                return;
            }
            if (handler != null) {
                handler.onRtcStats(stats());
            }
            nextStatsAt += STATS_INTERVAL_MS;
            mainHandler.postAtTime(this, nextStatsAt);
        }
    };

    private RtcEngine(IRtcEngineEventHandler handler) {
        this.handler = handler;
    }

    /**
     * Each call makes a new engine that reports to the given handler; the newest one is the one
     * destroy releases.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new RuntimeException("RtcEngine.create needs a context and an app id");
        }
        instance = new RtcEngine(handler);
        return instance;
    }

    /**
     * Leaves the channel of the current engine, if any, without further callbacks, and drops it.
     */
    public static synchronized void destroy() {
        if (instance != null) {
            instance.channel = null;
            instance.mainHandler.removeCallbacksAndMessages(null);
            instance = null;
        }
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        return 0;
    }

    /**
     * A uid of 0 lets the engine pick one, as the SDK does.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        final int joinedUid = optionalUid != 0 ? optionalUid : nextUid++;
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, REASON_JOIN_SUCCESS);
                    handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, REASON_JOIN_SUCCESS);
                    handler.onJoinChannelSuccess(channelName, joinedUid, 0);
                }
            }
        });
        mainHandler.removeCallbacks(statsReport);
        nextStatsAt = SystemClock.uptimeMillis() + STATS_INTERVAL_MS;
        mainHandler.postAtTime(statsReport, nextStatsAt);
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = stats();
        channel = null;
        mainHandler.removeCallbacks(statsReport);
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onLeaveChannel(stats);
                    handler.onConnectionStateChanged(Constants.CONNECTION_STATE_DISCONNECTED, REASON_LEAVE_CHANNEL);
                }
            }
        });
        return 0;
    }

    public int enableVideo() {
        return 0;
    }

    public int disableVideo() {
        return 0;
    }

    public int enableLocalVideo(boolean enabled) {
        return 0;
    }

    public int setupLocalVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setupRemoteVideo(VideoCanvas canvas) {
        return 0;
    }

    public int setVideoEncoderConfiguration(VideoEncoderConfiguration configuration) {
        return 0;
    }

    public boolean setVideoSource(IVideoSource source) {
        return true;
    }

    public int switchCamera() {
        return 0;
    }

    public int enableDualStreamMode(boolean enabled) {
        return 0;
    }

    public int setRemoteVideoStreamType(int uid, int streamType) {
        return 0;
    }

    public int enableLocalAudio(boolean enabled) {
        return 0;
    }

    public int muteAllRemoteAudioStreams(boolean muted) {
        return 0;
    }

    public int muteAllRemoteVideoStreams(boolean muted) {
        return 0;
    }

    public int setEnableSpeakerphone(boolean enabled) {
        return 0;
    }

    public int setLiveTranscoding(LiveTranscoding transcoding) {
        return 0;
    }

    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        return 0;
    }

    public int stopChannelMediaRelay() {
        return 0;
    }

    /** The statistics of the channel joined: the whole seconds since the join. */
    private IRtcEngineEventHandler.RtcStats stats() {
        IRtcEngineEventHandler.RtcStats stats = new IRtcEngineEventHandler.RtcStats();
        stats.totalDuration = (int) ((SystemClock.elapsedRealtime() - joinedAt) / 1000);
        return stats;
    }

    private void post(Runnable runnable) {
        mainHandler.post(runnable);
    }
}
