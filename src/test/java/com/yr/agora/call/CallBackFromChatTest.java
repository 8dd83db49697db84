/*
 * Logs account 10002 in on the IM and opens its chat with the anchor's IM account. The anchor's
 * side then sends a video call invitation by posting to the backend with OkHttp, under a session
 * created for 10003. Tapping the row that offers the call back must route to the call screen with
 * the anchor's uid and the same call type.
 */
package com.yr.agora.call;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.yr.messagecenter.ChatScreensTest;
import com.yr.router.builder.RouteRequest;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** C8: the anchor's invitation stands in the chat; the user taps it to call her back. */
@RunWith(RobolectricTestRunner.class)
public class CallBackFromChatTest extends ChatScreensTest {

    @Test
    public void invitationInTheChatCallsBack() throws Exception {
        logInWithIm("10002");
        Activity chat = openChatWith("yx10003");
        // The anchor's phone invites 阿杰 to a video call.
        backend.state().sessions.put("anchor-session", "10003");
        Request invite = new Request.Builder().url("http://127.0.0.1:" + backend.port() + "/v1/chat/invite")
                .header("Authorization", "anchor-session")
                .post(new FormBody.Builder().add("to_uid", "10002").add("call_type", "1").build()).build();
        // execute runs the request synchronously, and closing the response releases the
        // connection; the body is not used.
        new OkHttpClient().newCall(invite).execute().close();

        tapRow(rowShowing(chat, "立即回拨"));
        // The last route recorded is the one the tap made.
        RouteRequest call = routes.get(routes.size() - 1);
        assertEquals("/av_chat/p2p_av_chat", call.getUri().getPath());
        // remote_uid carries the anchor's id as an int, and type repeats the invitation's
        // call_type of 1.
        assertEquals(10003, call.getExtras().getInt("remote_uid"));
        assertEquals(1, call.getExtras().getInt("type"));
    }
}
