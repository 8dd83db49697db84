/*
 * Stands in for TXLivePlayConfig of Tencent's LiteAV player SDK (com.tencent.rtmp): the settings of
 * a live-stream player, kept as given.
 */
package com.tencent.rtmp;

public class TXLivePlayConfig {

    boolean enableMessage;
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1;
    float maxAutoAdjustCacheTime = 5;
    float cacheTime = 5;

    public void setEnableMessage(boolean enable) {
        enableMessage = enable;
    }

    public void setAutoAdjustCacheTime(boolean enable) {
        autoAdjustCacheTime = enable;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        maxAutoAdjustCacheTime = seconds;
    }

    public void setCacheTime(float seconds) {
        cacheTime = seconds;
    }
}
