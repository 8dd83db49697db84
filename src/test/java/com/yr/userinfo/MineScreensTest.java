package com.yr.userinfo;

import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.google.gson.JsonObject;
import com.yr.loginmodule.LoginScreensTest;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;

/**
 * What the MINE tab's tests share with the login tests (backend, app pointed at it, screens), plus
 * a user logged in through the backend's SMS login and a screen that holds a tab fragment the way
 * MainTabController does.
 */
public abstract class MineScreensTest extends LoginScreensTest {

    /**
     * Logs in with the mobile number as the mobile login screen does (SMS code, then login) and
     * keeps the session as the app does after a login.
     */
    protected String loginWithMobile(String mobile) throws IOException {
        JsonObject data = mobileLoginReply(mobile);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(data.get("user_id").getAsString());
        userInfo.setAuthorization(data.get("authorization").getAsString());
        userInfo.setAccessToken(data.get("access_token").getAsString());
        userInfo.setGoddess(data.get("user_roles").getAsInt() == 3);
        userInfo.setIsRecharge(data.get("is_recharge").getAsInt() == 1);
        userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(data.get("perfect_info_status").getAsInt()));
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(userInfo.getAccessToken());
        NetworkManager.getInstance().setAuthorization(userInfo.getAuthorization());
        return userInfo.getUserId();
    }

    /** A screen holding the fragment in its content frame, added as MainTabController adds a tab. */
    protected AppCompatActivity host(Fragment fragment, String tag) {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        AppCompatActivity activity = controller.get();
        activity.setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
        controller.setup();
        FrameLayout content = new FrameLayout(activity);
        content.setId(android.R.id.custom);
        activity.setContentView(content);
        activity.getSupportFragmentManager().beginTransaction()
                .add(content.getId(), fragment, tag)
                .commitAllowingStateLoss();
        idle();
        return activity;
    }
}
