/*
 * Base class for the main-screen tests. On top of the login tests' setup, it adds known seed
 * mobile numbers, a way to grant MainActivity's start permissions, an SMS login that keeps the
 * session, and opening MainActivity through the router. Tests log in with loginWithMobile and then
 * call openMain.
 */
package com.yr.main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;

import com.yr.MainActivity;
import com.yr.loginmodule.LoginScreensTest;
import com.yr.router.Router;

import java.io.IOException;

/**
 * What the main screen's tests share with the login tests (backend, app pointed at it, screens),
 * plus a user logged in through the backend's SMS login and the main screen opened by its route.
 */
public abstract class MainScreensTest extends LoginScreensTest {

    /** The seed's man (10002 阿杰): his number also holds the goddess 10003, he logs in first. */
    protected static final String MAN_MOBILE = "13800000002";
    /** The seed's woman 10001 (小雨). */
    protected static final String WOMAN_MOBILE = "13800000001";

    /** The permissions MainActivity asks for at start, granted as a user would. */
    protected void grantStartPermissions() {
        // Robolectric grants these to the application, so the screen's permission checks pass
        // without any dialog.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    /** Logs in with the mobile number and keeps the session (see saveMobileLogin): the user id. */
    protected String loginWithMobile(String mobile) throws IOException {
        return saveMobileLogin(mobile).getUserId();
    }

    /** The route main/index with the given extras (null for none), as the app's callers open it. */
    protected MainActivity openMain(String tabType, String subTabType) {
        // Builds a request for the main/index route. The tab extras are added only when given, so
        // null leaves the screen on its defaults.
        com.yr.router.builder.RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/main/index");
        if (tabType != null) {
            request.putString("tab_type", tabType);
        }
        if (subTabType != null) {
            request.putString("sub_tab_type", subTabType);
        }
        request.go(app);
        // Going to the route starts an intent for MainActivity. It is taken as the next started
        // screen and then used to create the activity.
        Intent intent = nextScreen(MainActivity.class);
        return start(MainActivity.class, intent);
    }
}
