/*
 * Logs in as user 10004, opens a chat with yx10001 and presses the quick-hello button until the
 * backend's lines show. It then taps one line and checks that it appears as a row in the chat.
 */
package com.yr.messagecenter.session;

import android.app.Activity;
import android.view.View;

import com.netease.nim.uikit.R;
import com.yr.messagecenter.ChatScreensTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C9: the chat's quick hello offers the backend's lines for a user; a tap sends one. */
@RunWith(RobolectricTestRunner.class)
public class QuickHelloTest extends ChatScreensTest {

    @Test
    public void sendsAQuickHelloLine() {
        logInWithIm("10004");
        Activity chat = openChatWith("yx10001");
        View lines = chat.findViewById(R.id.quickSayHelloLayout);
        // The button is pressed inside each poll because the lines come from the backend and may
        // not be there after the first press.
        await("the hello lines", () -> {
            chat.findViewById(R.id.buttonQuickSayHello).performClick();
            return findText(lines, "你好，很高兴认识你") != null;
        });
        idle();

        findText(lines, "在忙什么呢？").performClick();
        rowShowing(chat, "在忙什么呢？");
    }
}
