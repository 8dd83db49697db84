/*
 * Stand-in for Agora RTC SDK 3.x (io.agora.rtc:full-sdk), whose engine is native code: the source
 * channel of a cross-channel media relay and its destination channels by name, which the engine
 * reads as the SDK's does.
 */
package io.agora.rtc.video;

import java.util.HashMap;
import java.util.Map;

public class ChannelMediaRelayConfiguration {

    private ChannelMediaInfo srcInfo;
    private final Map<String, ChannelMediaInfo> destInfos = new HashMap<>();

    public void setSrcChannelInfo(ChannelMediaInfo srcInfo) {
        // Kept but never read here; a relay starts from the channel the engine joined.
        this.srcInfo = srcInfo;
    }

    public void setDestChannelInfo(String channelName, ChannelMediaInfo destInfo) {
        destInfos.put(channelName, destInfo);
    }

    public Map<String, ChannelMediaInfo> getDestChannelMediaInfos() {
        return destInfos;
    }
}
