package com.yr.messagecenter;

import com.google.gson.JsonObject;
import com.yr.common.event.LoginEvent;
import com.yr.HostedScreenTest;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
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

    /**
     * Logs in with the mobile number as the mobile login screen does (SMS code, then login), keeps
     * the session as the app does after a login and posts the login event that logs the IM in.
     */
    protected UserInfo loginWithMobile(String mobile) throws IOException {
        JsonObject data = mobileLoginReply(mobile);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(data.get("user_id").getAsString());
        userInfo.setAuthorization(data.get("authorization").getAsString());
        userInfo.setAccessToken(data.get("access_token").getAsString());
        userInfo.setYunxinAccid(data.get("yunxin_accid").getAsString());
        userInfo.setYunxinToken(data.get("yunxin_token").getAsString());
        userInfo.setGoddess(data.get("user_roles").getAsInt() == 3);
        userInfo.setIsRecharge(data.get("is_recharge").getAsInt() == 1);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(userInfo.getAccessToken());
        NetworkManager.getInstance().setAuthorization(userInfo.getAuthorization());
        EventBus.getDefault().post(new LoginEvent());
        idle();
        return userInfo;
    }
}
