/*
 * Holds one RTC engine and the app id, channel, token and application context it is used with,
 * plus a dispatcher that relays engine events to listeners. getInstance returns null until init
 * has run, setAppId has to come before createEngine, and addListener or removeListener do nothing
 * until createEngine has made the dispatcher.
 */
package com.yr.agora;

import android.content.Context;

import com.yr.agora.event.RtcEventDispatcher;
import com.yr.agora.event.RtcEventListener;

import io.agora.rtc.RtcEngine;

public class AgoraManager {
    private static AgoraManager instance;
    private RtcEngine rtcEngine;
    private String appId;
    private Context context;
    private String channel;
    private String token;
    private RtcEventDispatcher eventHandler;

    public static AgoraManager getInstance() {
        return instance;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
        // The instance is published here rather than in a constructor, so a later call to init on
        // another object replaces it.
        AgoraManager.instance = this;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void destroy() {
        RtcEngine.destroy();
        rtcEngine = null;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public RtcEngine createEngine() {
        try {
            // Each call makes a new dispatcher, so listeners added to the previous one are not
            // carried over.
            eventHandler = new RtcEventDispatcher();
            rtcEngine = RtcEngine.create(context, appId, eventHandler);
        } catch (Exception e) {
            // On failure the returned engine is whatever rtcEngine held before this call.
            e.printStackTrace();
        }
        return rtcEngine;
    }

    public void removeListener(RtcEventListener listener) {
        if (eventHandler != null) {
            eventHandler.removeListener(listener);
        }
    }

    public void addListener(RtcEventListener listener) {
        if (eventHandler != null) {
            eventHandler.addListener(listener);
        }
    }
}
