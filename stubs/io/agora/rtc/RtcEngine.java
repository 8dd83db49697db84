/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code and has no
 * media server here. The engine answers every call with success (0, or true), but a join while
 * in a channel, which it refuses as the SDK does. Joining a channel reports CONNECTING, CONNECTED and onJoinChannelSuccess to the event handler; leaving
 * reports onLeaveChannel with the time spent in the channel and DISCONNECTED. While in a channel,
 * onRtcStats reports the seconds since the join every two seconds, as the SDK does; leaving or
 * destroy stops it. Callbacks run on the main thread, after the call returns, as the SDK's run
 * after the call on its own thread; the time is the main looper's clock.
 * The engines of this process are the users of its channels (both phones of a call run in one
 * process here): an engine joining a channel gets onUserJoined for each user there, and they for
 * it; leaving or destroy gives them onUserOffline. In the live-broadcasting profile only
 * broadcasters (setClientRole) are users that others see, as the SDK reports hosts only; a role
 * change in a channel shows or hides the user. A media relay shows the relaying engine's uid as
 * joined in each destination channel until stopChannelMediaRelay or leaving. No audio or video is
 * sent or received.
 */
package io.agora.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceView;

import java.util.ArrayList;
import java.util.List;

import io.agora.rtc.live.LiveTranscoding;
import io.agora.rtc.mediaio.IVideoSource;
import io.agora.rtc.video.ChannelMediaRelayConfiguration;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

public class RtcEngine {

    /** The connection-state reasons the SDK gives for a join and a leave. */
    private static final int REASON_JOIN_SUCCESS = 1;
    private static final int REASON_LEAVE_CHANNEL = 5;
    /** The SDK's reasons for onUserOffline: the user left, or became an audience member. */
    private static final int OFFLINE_QUIT = 0;
    private static final int OFFLINE_BECOME_AUDIENCE = 2;
    /** The SDK's defaults: the communication profile, and the audience role (of the live profile). */
    private static final int CHANNEL_PROFILE_COMMUNICATION = 0;
    private static final int CLIENT_ROLE_AUDIENCE = 2;
    /** The SDK's answer to a join while in a channel. */
    private static final int ERR_JOIN_CHANNEL_REJECTED = -17;
    /** How often the SDK reports onRtcStats while in a channel. */
    private static final long STATS_INTERVAL_MS = 2000;

    /** The engines created and not destroyed, oldest first. */
    private static final List<RtcEngine> engines = new ArrayList<>();
    private static int nextUid = 10001;

    private final IRtcEngineEventHandler handler;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private int profile = CHANNEL_PROFILE_COMMUNICATION;
    private int role = CLIENT_ROLE_AUDIENCE;
    /** The channel joined, or null, and the uid there. */
    private String channel;
    private int uid;
    /** The destination channels of the media relay running. */
    private final List<String> relayChannels = new ArrayList<>();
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
     * Each call makes a new engine that reports to the given handler.
     */
    public static synchronized RtcEngine create(Context context, String appId, IRtcEngineEventHandler handler) throws Exception {
        if (context == null || appId == null || appId.isEmpty()) {
            throw new RuntimeException("RtcEngine.create needs a context and an app id");
        }
        // Unlike the SDK, which keeps a single RtcEngine per app, each call here adds another
        // engine to engines, so several engines can be in channels at once.
        RtcEngine engine = new RtcEngine(handler);
        engines.add(engine);
        return engine;
    }

    /**
     * Leaves the channel of an engine, if any, without further callbacks to it, and drops it: the
     * newest engine out of a channel (a call screen leaves before it destroys its engine), else the
     * newest one (a live room destroys it first).
     */
    public static synchronized void destroy() {
        if (engines.isEmpty()) {
            return;
        }
        RtcEngine engine = engines.get(engines.size() - 1);
        for (RtcEngine e : engines) {
            if (e.channel == null) {
                engine = e;
            }
        }
        engine.quit();
        engines.remove(engine);
        engine.mainHandler.removeCallbacksAndMessages(null);
    }

    public static SurfaceView CreateRendererView(Context context) {
        return new SurfaceView(context);
    }

    public int setChannelProfile(int profile) {
        this.profile = profile;
        return 0;
    }

    /** In a channel, a broadcaster becoming audience goes offline for the others, and the reverse joins. */
    public int setClientRole(int role) {
        // The local handler gets no onClientRoleChanged here, which the SDK reports after a role
        // change in a channel.
        boolean wasSeen = seen();
        this.role = role;
        if (channel != null && wasSeen != seen()) {
            for (RtcEngine other : others(channel)) {
                if (wasSeen) {
                    other.userOffline(uid, OFFLINE_BECOME_AUDIENCE);
                } else {
                    other.userJoined(uid);
                }
            }
        }
        return 0;
    }

    /**
     * A uid of 0 lets the engine pick one, as the SDK does.
     */
    public int joinChannel(String token, final String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) {
            return -2;
        }
        if (channel != null) {
            return ERR_JOIN_CHANNEL_REJECTED;
        }
        channel = channelName;
        joinedAt = SystemClock.elapsedRealtime();
        // A uid of 0 is assigned here from a counter shared by all engines (10001, then 10002, and
        // so on), not by Agora's servers as in the SDK.
        uid = optionalUid != 0 ? optionalUid : nextUid++;
        final int joinedUid = uid;
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTING, REASON_JOIN_SUCCESS);
                    handler.onConnectionStateChanged(Constants.CONNECTION_STATE_CONNECTED, REASON_JOIN_SUCCESS);
                    // elapsed is always 0 here, where the SDK gives the milliseconds from the
                    // joinChannel call to this callback.
                    handler.onJoinChannelSuccess(channelName, joinedUid, 0);
                }
            }
        });
        mainHandler.removeCallbacks(statsReport);
        nextStatsAt = SystemClock.uptimeMillis() + STATS_INTERVAL_MS;
        mainHandler.postAtTime(statsReport, nextStatsAt);
        for (RtcEngine other : others(channelName)) {
            if (other.seen()) {
                userJoined(other.uid);
            }
            if (seen()) {
                other.userJoined(uid);
            }
        }
        for (RtcEngine relaying : engines) {
            if (relaying != this && relaying.relayChannels.contains(channelName)) {
                userJoined(relaying.uid);
            }
        }
        return 0;
    }

    public int leaveChannel() {
        if (channel == null) {
            return 0;
        }
        final IRtcEngineEventHandler.RtcStats stats = stats();
        quit();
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

    /**
     * The canvas is ignored, so nothing is drawn into its view, where the SDK renders the local
     * video (or, in setupRemoteVideo, the user's video).
     */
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

    /**
     * Does nothing here; the SDK switches between the front and rear cameras.
     */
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

    /**
     * Nothing is mixed or published to a CDN here, and no streaming callbacks follow, unlike the
     * SDK.
     */
    public int addPublishStreamUrl(String url, boolean transcodingEnabled) {
        return 0;
    }

    /** A relay started again replaces the one running. */
    public int startChannelMediaRelay(ChannelMediaRelayConfiguration configuration) {
        // No relay state or event callbacks follow here, which the SDK reports; outside a channel
        // the call still returns 0 and relays nothing.
        stopChannelMediaRelay();
        if (channel == null) {
            return 0;
        }
        for (String destination : configuration.getDestChannelMediaInfos().keySet()) {
            relayChannels.add(destination);
            for (RtcEngine other : others(destination)) {
                other.userJoined(uid);
            }
        }
        return 0;
    }

    public int stopChannelMediaRelay() {
        for (String destination : relayChannels) {
            for (RtcEngine other : others(destination)) {
                other.userOffline(uid, OFFLINE_QUIT);
            }
        }
        relayChannels.clear();
        return 0;
    }

    /** Whether the others in the channel see this engine as a user: the live profile shows broadcasters only. */
    private boolean seen() {
        return profile != Constants.CHANNEL_PROFILE_LIVE_BROADCASTING || role == Constants.CLIENT_ROLE_BROADCASTER;
    }

    /** The other engines in this channel. */
    private List<RtcEngine> others(String channelName) {
        List<RtcEngine> others = new ArrayList<>();
        for (RtcEngine other : engines) {
            if (other != this && channelName.equals(other.channel)) {
                others.add(other);
            }
        }
        return others;
    }

    /** Out of the channel and its relay, as the others see it; the statistics stop. */
    private void quit() {
        if (channel == null) {
            return;
        }
        stopChannelMediaRelay();
        if (seen()) {
            for (RtcEngine other : others(channel)) {
                other.userOffline(uid, OFFLINE_QUIT);
            }
        }
        channel = null;
        mainHandler.removeCallbacks(statsReport);
    }

    private void userJoined(final int remoteUid) {
        final int elapsed = (int) (SystemClock.elapsedRealtime() - joinedAt);
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onUserJoined(remoteUid, elapsed);
                }
            }
        });
    }

    private void userOffline(final int remoteUid, final int reason) {
        post(new Runnable() {
            @Override
            public void run() {
                if (handler != null) {
                    handler.onUserOffline(remoteUid, reason);
                }
            }
        });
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
