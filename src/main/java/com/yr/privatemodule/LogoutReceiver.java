/*
 * Turns a ReservedB event into a logout. After register2 subscribes this object to the default
 * EventBus, each ReservedB posted there runs LogoutUtils.logout on the main thread with the stored
 * application context.
 */
package com.yr.privatemodule;

import android.content.Context;

import com.yr.base.SurfCallback;
import com.yr.event2.ReservedB;
import com.yr.privatemodule.utils.LogoutUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LogoutReceiver implements SurfCallback {

    private Context appContext;

    @Override
    public void register2(Context context) {
        // Set before registering, so no delivered event can see a null context.
        this.appContext = context.getApplicationContext();

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventLogout(ReservedB event) {
        LogoutUtils.logout(appContext);
    }
}
