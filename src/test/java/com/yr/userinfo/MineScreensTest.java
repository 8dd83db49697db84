package com.yr.userinfo;

import com.yr.HostedScreenTest;

import java.io.IOException;

/**
 * What the MINE tab's tests share with the tab screens' tests (backend, app pointed at it, the main
 * screen's tabs), plus a user logged in through the backend's SMS login.
 */
public abstract class MineScreensTest extends HostedScreenTest {

    /** Logs in with the mobile number and keeps the session (see saveMobileLogin): the user id. */
    protected String loginWithMobile(String mobile) throws IOException {
        return saveMobileLogin(mobile).getUserId();
    }
}
