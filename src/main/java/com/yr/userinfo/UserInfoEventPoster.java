/*
 * Posts a new LevelMarker on the default EventBus to every subscriber of that type.
 */
package com.yr.userinfo;

import com.yr.userinfo.model.LevelMarker;

import org.greenrobot.eventbus.EventBus;

public class UserInfoEventPoster {
    public static void postUserInfoChanged() {
        EventBus.getDefault().post(new LevelMarker());
    }
}
