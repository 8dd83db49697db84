/*
 * Broadcasts a finished login as an event on the default EventBus for any subscriber to pick up;
 * the class keeps no state.
 */
package com.yr.loginmodule;

import com.yr.event.login.LoginSuccessEvent;

import org.greenrobot.eventbus.EventBus;

public class LoginEvents {

    /**
     * The same as EventPoster.postLoginEvent: each call posts a new LoginSuccessEvent to the
     * default EventBus, which the IM listens for.
     */
    public static void postLoginEvent() {
        EventBus.getDefault().post(new LoginSuccessEvent());
    }
}
