/*
 * Base class for receivers of the events RtcEventDispatcher forwards. Every callback has an empty
 * body, so a subclass overrides only the events it cares about and silently ignores the rest.
 */
package com.yr.agora.event;

import io.agora.rtc.IRtcEngineEventHandler;

public abstract class RtcEventListener {

    //网络连接断开
    public void onConnectionLost() {
    }

    //连接状态改变
    public void onConnectionStateChanged(int state, int reason) {

    }

    public void onRemoteVideoStateChanged(int uid, int state, int reason, int elapsed) {

    }

    public void onLeaveChannel(IRtcEngineEventHandler.RtcStats stats) {

    }

    public void onJoinChannelSuccess(String channel, int uid, int elapsed) {
    }

    //有用户加入
    public void onUserJoined(int uid, int elapsed) {
    }

    public void onRtcStats(IRtcEngineEventHandler.RtcStats stats) {
    }

    //声网server SDK 检测到一位用户离开直播频道
    public void onUserOffline(int uid, int reason) {

    }
}
