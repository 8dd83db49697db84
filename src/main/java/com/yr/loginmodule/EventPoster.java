/*
 * Posts a fresh LoginSuccessEvent on the default EventBus to every registered subscriber.
 */
package com.yr.loginmodule;

import com.yr.event.login.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class EventPoster {

    public static void postLoginEvent(){
        EventBus.getDefault().post(new LoginSuccessEvent());
    }
}
