/*
 * Opens a one-to-one chat through the app's router, sends a text from the session screen, and
 * checks that the text appears in the message list and that the input box is cleared. It then
 * finishes the screen and reopens the chat to check that the text is loaded again. openChatWith
 * walks the route's two steps: the router starts P2PSessionPreviewActivity, which starts the IM
 * kit's P2PMessageActivity, and each started intent is taken and launched in turn.
 */
package com.yr.messagecenter.business.session;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.yr.messagecenter.MessageScreensTest;
import com.yr.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C2: the one-to-one chat route opens the session with the other account; a sent text shows in
 * the list and is kept, so that the session shows it when opened again.
 */
@RunWith(RobolectricTestRunner.class)
public class P2PSessionPreviewActivityTest extends MessageScreensTest {

    /** The seed's user 10002 (first account of this number, IM account yx10002). */
    private static final String MOBILE_10002 = "13800000002";

    @Test
    public void sendsATextThatShowsAndIsKept() throws Exception {
        loginWithMobile(MOBILE_10002);
        // The chat is opened only after the IM status reaches LOGINED, so the send and the later
        // history load run against a logged-in session.
        await("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);

        Activity chat = openChatWith("yx10004");
        ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.editTextMessage)).setText("周末一起爬山吗");
        click(chat, com.netease.nim.uikit.R.id.buttonSendMessage);
        RecyclerView list = chat.findViewById(com.netease.nim.uikit.R.id.messageListView);
        // The == 1 check relies on the session with yx10004 having no earlier messages when the
        // test starts.
        await("the sent text", () -> list.getChildCount() == 1);
        assertEquals("周末一起爬山吗", text(list.getChildAt(0)));
        assertEquals("", ((EditText) chat.findViewById(com.netease.nim.uikit.R.id.editTextMessage)).getText().toString());

        // The first screen is finished and a new one is started, so the second list can show the
        // text only if it was stored, not merely held in the first screen's views.
        chat.finish();
        Activity again = openChatWith("yx10004");
        RecyclerView history = again.findViewById(com.netease.nim.uikit.R.id.messageListView);
        await("the kept text", () -> history.getChildCount() == 1);
        assertEquals("周末一起爬山吗", text(history.getChildAt(0)));
    }

    /** The route the app's screens use, then the session screen it opens. */
    private Activity openChatWith(String account) {
        Router.getInstance().createRequest("miyueapp://m.miyue.com/message_center/p2p_session_chat")
                .putString(P2PSessionPreviewActivity.EXTRA_KEY_ACCOUNT, account)
                .go(app);
        // The preview activity's intent is consumed and started first; the next started intent
        // must then be P2PMessageActivity, which is the screen returned.
        start(nextScreen(P2PSessionPreviewActivity.class));
        Intent session = nextScreen(P2PMessageActivity.class);
        return start(session);
    }

    private static String text(View row) {
        // Reads the text-body view of a message row; a row without that view would make the cast
        // or getText throw.
        return ((TextView) row.findViewById(com.netease.nim.uikit.R.id.nim_message_item_text_body)).getText().toString();
    }
}
