/*
 * Single point through which the screen drives its room view. The constructor builds a
 * PortraitLiveManager from the Activity, and every LivePlayListener method forwards its arguments,
 * and for getRootView its result, unchanged through current(). Because the proxy keeps no room
 * state of its own, call order and life-cycle handling are exactly those of the manager it wraps.
 */
package com.yr.agora.business.live.livebase;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveTaskBean;

import java.util.List;

/**
 * The live screen's handle on its room view: passes every call to the portrait room manager, the
 * one room layout there is.
 */
public class LiveProxy implements LivePlayListener {
    /**
     * Created once in the constructor and final, so one manager serves the proxy's whole life and
     * exists before any forwarded call.
     */
    private final LivePlayListener portrait;
    private boolean isPortrait = true;

    public LiveProxy(Activity activity) {
        portrait = new PortraitLiveManager(activity);
    }

    public void setPortrait(boolean portrait) {
        isPortrait = portrait;
    }

    /**
     * Every override calls through here, so this one method decides which manager receives each
     * call; it returns portrait.
     */
    private LivePlayListener current() {
        return portrait;
    }

    @Override public void onAdd(LiveItemBean liveItemBean) { current().onAdd(liveItemBean); }
    @Override public void onRemove() { current().onRemove(); }
    @Override public void onResume() { current().onResume(); }
    @Override public void onNewIntent(Intent intent) { current().onNewIntent(intent); }
    @Override public void onStart() { current().onStart(); }
    @Override public void onStop() { current().onStop(); }
    @Override public void onRestart() { current().onRestart(); }
    @Override public void onPause() { current().onPause(); }
    @Override public void onDestroy() { current().onDestroy(); }
    @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { current().onActivityResult(requestCode, resultCode, data); }
    @Override public void onBackPressed() { current().onBackPressed(); }
    @Override public void onConfigurationChanged(Configuration newConfig) { current().onConfigurationChanged(newConfig); }
    /**
     * Returns the manager's own view group as is, so whoever attaches it to a layout is handling
     * the manager's view directly.
     */
    @Override public ViewGroup getRootView() { return current().getRootView(); }
    @Override public void getLiveRoomTask(List<LiveTaskBean> taskList) { current().getLiveRoomTask(taskList); }
}
