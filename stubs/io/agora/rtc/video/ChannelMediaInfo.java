/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code: one
 * channel of a cross-channel media relay.
 */
package io.agora.rtc.video;

public class ChannelMediaInfo {

    public String channelName;
    public String token;
    public int uid;

    public ChannelMediaInfo(String channelName, String token, int uid) {
        this.channelName = channelName;
        this.token = token;
        this.uid = uid;
    }
}
