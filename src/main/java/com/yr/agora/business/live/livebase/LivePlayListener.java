/*
 * Interface of the room view that the screen drives. The life-cycle methods carry the names and
 * arguments of Android Activity callbacks, while onAdd and onRemove change which room the view
 * shows. getRootView hands back the view group to attach, and getLiveRoomTask passes the room's
 * task list in.
 */
package com.yr.agora.business.live.livebase;

import android.content.Intent;
import android.content.res.Configuration;
import android.view.ViewGroup;

import com.yr.agora.bean.LiveItemBean;
import com.yr.agora.bean.LiveTaskBean;

import java.util.List;

/**
 * What the live screen asks of the one room view it moves from page to page: show a room, take it
 * away, follow the screen's life cycle, and show the room's watch-time task.
 */
public interface LivePlayListener {
    /**
     * Takes the LiveItemBean of the room to show; onRemove takes no room, so it acts on whatever
     * room was last added.
     */
    void onAdd(LiveItemBean liveItemBean);

    void onRemove();

    void onResume();

    void onNewIntent(Intent intent);

    void onStart();

    void onStop();

    void onRestart();

    void onPause();

    void onDestroy();

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    ViewGroup getRootView();

    /**
     * Hands the task list to the view and returns nothing.
     */
    void getLiveRoomTask(List<LiveTaskBean> taskList);
}
