/*
 * Base for the MESSAGE tab tests. Users log in through the backend's SMS login, and a LoginEvent
 * is posted so the app logs the IM account in.
 */
package com.yr.messagecenter;

import com.yr.common.event.LoginEvent;
import com.yr.HostedScreenTest;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * What the MESSAGE tab's tests share with the tab screens' tests (backend, app pointed at it, the
 * main screen's tabs), plus a user logged in through the backend's SMS login, whose IM account the
 * app then logs in.
 */
public abstract class MessageScreensTest extends HostedScreenTest {

    /** The seed's user 10001 (a woman, IM account yx10001). */
    protected static final String MOBILE_10001 = "13800000001";

    /** Logs in with the mobile number (see saveMobileLogin) and posts the login event that logs the IM in. */
    protected UserInfo loginWithMobile(String mobile) throws IOException {
        // The login is followed by a LoginEvent post and a single idle. Unlike logInWithIm, it
        // does not wait for the IM status.
        UserInfo userInfo = saveMobileLogin(mobile);
        EventBus.getDefault().post(new LoginEvent());
        idle();
        return userInfo;
    }
}
