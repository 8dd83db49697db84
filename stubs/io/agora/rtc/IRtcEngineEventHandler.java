/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code: the
 * engine's event handler. Every callback is empty; the app's handler overrides the ones it needs.
 */
package io.agora.rtc;

public abstract class IRtcEngineEventHandler {

    public static class ClientRole {
        public static final int CLIENT_ROLE_BROADCASTER = 1;
    }

    /**
     * Statistics of the current call; totalDuration is in seconds since the channel was joined.
     */
    public static class RtcStats {
        /**
         * Only totalDuration exists here; the SDK's RtcStats also carries bitrates, user count and
         * other figures.
         */
        public int totalDuration;
    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    public void onLeaveChannel(RtcStats stats) {
    }

    public void onUserJoined(int uid, int elapsed) {
    }

    public void onUserOffline(int uid, int reason) {
    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {
    }

    public void onConnectionStateChanged(int state, int reason) {
    }

    public void onConnectionLost() {
    }

    public void onRtcStats(RtcStats stats) {
    }
}
