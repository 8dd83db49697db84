package com.yr.userinfo;

import com.google.gson.JsonObject;
import com.yr.HostedScreenTest;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;

import java.io.IOException;

/**
 * What the MINE tab's tests share with the tab screens' tests (backend, app pointed at it, the main
 * screen's tabs), plus a user logged in through the backend's SMS login.
 */
public abstract class MineScreensTest extends HostedScreenTest {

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
}
