/*
 * Base for chat tests. logInWithIm logs a seed user in, copies that user's IM credentials from the
 * backend into the saved session and posts LoginEvent. It then waits until the IM client reports a
 * login. openChatWith goes through the chat route's preview screen to reach P2PMessageActivity.
 * The helpers find a "more" panel entry or a message row in that activity.
 */
package com.yr.messagecenter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.yr.HostedScreenTest;
import com.yr.common.event.LoginEvent;
import com.yr.messagecenter.business.session.P2PSessionPreviewActivity;
import com.yr.router.Router;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;

import org.greenrobot.eventbus.EventBus;

import server.State;

/**
 * What the chat's tests share: a seed user logged in with its IM account (which the app then logs
 * in to the IM), the chat with another account opened by its route, its "more" panel entries and
 * its message rows.
 */
public abstract class ChatScreensTest extends HostedScreenTest {

    /**
     * The user logs in as recharged and not a member.
     */
    protected void logInWithIm(String userId) {
        logIn(userId, true, false);
        State.User user = backend.state().users.get(userId);
        UserInfo info = UserSession.getInstance(app).getUserInfo();
        // The IM account and token are saved into the session before LoginEvent is posted, so
        // whatever reacts to the event reads them.
        info.setYunxinAccid(user.yunxin_accid);
        info.setYunxinToken(user.yunxin_token);
        UserSession.getInstance(app).saveUserInfo(info);
        EventBus.getDefault().post(new LoginEvent());
        // The wait ends only when NIMClient reports LOGINED.
        await("the IM login of " + userId, () -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    /** The chat with the IM account, opened by the route the app's screens use. */
    protected Activity openChatWith(String account) {
        // The route is given the IM account under the preview screen's extra key.
        Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat")
                .putString(P2PSessionPreviewActivity.EXTRA_KEY_ACCOUNT, account)
                .go(app);
        start(nextScreen(P2PSessionPreviewActivity.class));
        // The preview screen is started first, then the P2PMessageActivity it opens. Only the
        // second is returned.
        return start(nextScreen(P2PMessageActivity.class));
    }

    /** Taps the chat's "more" panel entry of that title. */
    protected void tapAction(Activity chat, String title) {
        // findText searches the actionsLayout panel. When no entry has that title it yields null,
        // and performClick then throws.
        findText(chat.findViewById(com.netease.nim.uikit.R.id.actionsLayout), title).performClick();
        idle();
    }

    /** The message row of the chat that shows this text, once it shows. */
    protected View rowShowing(Activity chat, String text) {
        // The cast selects the overload that takes a View, applied to the message list.
        return rowShowing((View) chat.findViewById(com.netease.nim.uikit.R.id.messageListView), text);
    }

    /** Taps a message row's content, as a finger on the bubble does. */
    protected void tapRow(View row) {
        ((ViewGroup) row).getChildAt(0).performClick();
        // The looper runs after the tap so the effects of the click land before the caller checks
        // them.
        idle();
    }

    /**
     * The balance is read from the backend state, not from the app's screens.
     */
    protected int balanceOf(String userId) {
        return backend.state().userInfo.of(userId).balance;
    }
}
