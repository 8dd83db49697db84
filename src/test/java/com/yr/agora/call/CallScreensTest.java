/*
 * Runs both phones of a call in one process. switchTo makes an account the app's logged-in user,
 * copies its IM credentials into the saved session and logs it in on the IM. onIm changes only the
 * IM login, so events reach that account's screens while the app's state stays as it was.
 * openCaller and ringAnchor drive the two ends of a call from the main screen's MINE tab. Every
 * screen is built through open, which keeps its controller so that destroyFinished and the @After
 * method can take screens through pause, stop and destroy.
 */
package com.yr.agora.call;

import android.app.Activity;
import android.content.Intent;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yr.HostedScreenTest;
import com.yr.router.Router;
import com.yr.userinfo.index.PersonalFragment;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import server.CallState;
import server.State;

/**
 * What the call tests share: the two phones of a call in one process (the app and the IM switch
 * between the caller's and the callee's account, the IM holding what reaches the other, the main
 * screen the home of both), the call started as a profile page starts it, and the screens'
 * controllers, destroyed once finished as the system does.
 */
public abstract class CallScreensTest extends HostedScreenTest {

    /** 晴天, a goddess of the seed: 40 coins a minute for video, 20 for voice. */
    protected static final String ANCHOR = "10003";

    /**
     * Holds the controllers of every screen opened through open, in opening order. It is never
     * cleared, so destroyFinished and closeCallScreens both walk all of it and skip screens
     * already destroyed.
     */
    private final List<ActivityController<?>> screens = new ArrayList<>();

    /** The account is the one using the app and the IM, as after its login. */
    protected void switchTo(String userId) {
        State.User user = backend.state().users.get(userId);
        // logIn sets the app's session. The IM accid and token are then copied from the backend's
        // user and saved, so the app holds the same IM identity that the login below uses.
        logIn(userId, user.is_recharge == 1, false);
        UserInfo info = UserSession.getInstance(app).getUserInfo();
        info.setYunxinAccid(user.yunxin_accid);
        info.setYunxinToken(user.yunxin_token);
        UserSession.getInstance(app).saveUserInfo(info);
        onIm(userId);
    }

    /**
     * The account's phone is the one on the IM (one IM login at a time here): what the IM brings
     * reaches the screens, and the app goes on as it was.
     */
    protected void onIm(String userId) {
        State.User user = backend.state().users.get(userId);
        NIMClient.getService(AuthService.class).login(new LoginInfo(user.yunxin_accid, user.yunxin_token));
        // Waits until the IM SDK reports LOGINED.
        await("the IM login of " + userId, () -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    /** A new account, as the mobile login makes it, that has bought these coins. */
    protected String newUser(String mobile, int coins) throws IOException {
        // The backend's mobile login reply creates the account, and its balance is then set
        // directly on its info record.
        String userId = mobileLoginReply(mobile).get("user_id").getAsString();
        backend.state().userInfo.of(userId).balance = coins;
        return userId;
    }

    /** Calls the user as a profile page does (type 1 video, else voice): the preview screen. */
    protected void call(int type, String userId) throws ClassNotFoundException {
        RouteRequest request = Router.getInstance().createRequest("miyueapp://m.miyue.com/av_chat/p2p_av_chat");
        request.putInt("type", type);
        // remote_uid is an int, so userId must be numeric; Integer.parseInt throws
        // NumberFormatException otherwise.
        request.putInt("remote_uid", Integer.parseInt(userId));
        request.putInt("from", 2);
        request.go(app);
        expectRoute("/av_chat/p2p_av_chat");
        // The preview screen is started from the route's intent, and its controller is added to
        // screens.
        openRouted();
    }

    /** The screen the last route checked by expectRoute opens. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> ActivityController<T> openRouted() throws ClassNotFoundException {
        // The class is looked up by the name in routedScreen's component, so T is unchecked and
        // must match what the caller expects.
        return open((Class<T>) Class.forName(routedScreen.getComponent().getClassName()), routedScreen);
    }

    /** The phone's home: the main screen on its MINE tab, under the screens of both accounts. */
    protected void openHome() {
        openTab("MINE", null, PersonalFragment.class);
    }

    /**
     * The user, from the phone's home, calls the anchor (type 1 video, else voice): the caller's
     * screen once the backend's reply to its call reached it (it then shows the anchor it calls);
     * the backend holds the call before its reply gets to the phone.
     */
    protected <T extends Activity> ActivityController<T> openCaller(String user, int callType, Class<T> type) throws ClassNotFoundException {
        switchTo(user);
        openHome();
        call(callType, ANCHOR);
        // The caller's own screen is the next one the preview starts, of the given type.
        ActivityController<T> caller = open(type);
        String anchor = backend.state().users.get(ANCHOR).nickname;
        // Returns only once the backend holds a call and the caller's screen shows the anchor's
        // nickname, that is, once the backend's reply has arrived.
        await("the call", () -> lastCall() != null && findText(caller.get().getWindow().getDecorView(), anchor) != null);
        return caller;
    }

    /** The anchor's phone rings: the IM brings the invitation, and its answer screen of this type opens. */
    protected <T extends Activity> ActivityController<T> ringAnchor(Class<T> type) throws ClassNotFoundException {
        // Switching to the anchor logs her in on the IM, which brings the pending invitation; the
        // route to the answer screen follows from it.
        switchTo(ANCHOR);
        expectRoute("/av_chat/receive_p2p_av_chat");
        openRouted();
        return open(type);
    }

    /** The screen the app opens next, kept to be closed as the system closes it. */
    protected <T extends Activity> ActivityController<T> open(Class<T> type) {
        return open(type, nextScreen(type));
    }

    protected <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        // setup takes the screen through create, start, resume and visible, and idle then lets the
        // work it posted finish.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller);
        idle();
        return controller;
    }

    /** The system destroys a screen that finished. */
    protected void destroyFinished() {
        for (ActivityController<?> screen : screens) {
            // The isDestroyed check keeps each finished screen destroyed at most once, even across
            // repeated calls.
            if (screen.get().isFinishing() && !screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        idle();
    }

    /** The latest call of the backend. */
    protected CallState.Call lastCall() {
        CallState.Call last = null;
        // Returns the last value in the map's iteration order, or null when the backend holds no
        // call.
        for (CallState.Call call : backend.state().call.calls.values()) {
            last = call;
        }
        return last;
    }

    /** The call screens close (the test base then has the IM forget the chats and what it holds). */
    @After
    public void closeCallScreens() {
        for (ActivityController<?> screen : screens) {
            // Screens still alive at the end are destroyed so none outlives the test; those
            // already destroyed by destroyFinished are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
    }
}
