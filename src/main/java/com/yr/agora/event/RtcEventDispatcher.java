/*
 * Receives engine callbacks from the Agora RTC SDK and passes each one to every registered
 * RtcEventListener on the Android main thread. Each overridden callback captures its arguments as
 * final parameters and posts a Runnable to a main-looper Handler. That Runnable loops over the
 * listener list when it runs. As a result, listeners get events in the order they were posted and
 * may update the UI. addListener and removeListener change the same plain list that these posted
 * loops read.
 */
package com.yr.agora.event;

import android.os.Handler;
import android.os.Looper;

import io.agora.rtc.IRtcEngineEventHandler;

import java.util.ArrayList;
import java.util.List;

public class RtcEventDispatcher extends IRtcEngineEventHandler {

    /**
     * The posted loops read this list, and the registration methods change it. Listeners are
     * called in the order they were added.
     */
    private List<RtcEventListener> listeners = new ArrayList<>();

    public void removeListener(RtcEventListener listener) {
        // Removing a listener that was never added leaves the list unchanged.
        listeners.remove(listener);
    }

    @Override
    public void onConnectionLost() {
        // A fresh Handler is built for each event. post only queues the Runnable, so the SDK's
        // callback thread returns without waiting for any listener.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The loop reads the list as it stands when the Runnable runs, not when the event
                // arrived. A listener removed in between is skipped, and one added in between
                // still gets the event.
                for (RtcEventListener listener : listeners) {
                    listener.onConnectionLost();
                }
            }
        });

    }

    @Override
    public void onConnectionStateChanged(final int state, final int reason) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onConnectionStateChanged(state, reason);
                }
            }
        });
    }

    @Override
    public void onJoinChannelSuccess(final String channel, final int uid, final int elapsed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onJoinChannelSuccess(channel, uid, elapsed);
                }
            }
        });
    }

    @Override
    public void onLeaveChannel(final RtcStats stats) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onLeaveChannel(stats);
                }
            }
        });
    }

    @Override
    public void onRemoteVideoStateChanged(final int uid, final int state, final int reason, final int elapsed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onRemoteVideoStateChanged(uid, state, reason, elapsed);
                }
            }
        });
    }
    @Override
    public void onRtcStats(final RtcStats stats) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onRtcStats(stats);
                }

            }
        });
    }

    @Override
    public void onUserJoined(final int uid, final int elapsed) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onUserJoined(uid, elapsed);
                }
            }
        });
    }

    @Override
    public void onUserOffline(final int uid, final int reason) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                for (RtcEventListener listener : listeners) {
                    listener.onUserOffline(uid, reason);
                }
            }
        });
    }

    public void addListener(RtcEventListener listener) {
        // contains compares with equals, so adding an equal listener twice registers it once, and
        // it gets each event once.
        if (!listeners.contains(listener)) listeners.add(listener);
    }
}
