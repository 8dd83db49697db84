package com.yr.agora.call;

import static org.junit.Assert.assertEquals;

import com.yr.agora.R;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.CallState;

/** A21, A22 for voice: the anchor answers a voice call, which is charged at the voice price. */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest extends CallScreensTest {

    @Test
    public void answeredVoiceCallIsCharged() throws Exception {
        String user = newUser("13900000102", 100);
        switchTo(user);
        openHome();
        call(2, ANCHOR);
        ActivityController<P2PVoiceChatActivity> caller = openCaller(P2PVoiceChatActivity.class);
        CallState.Call call = lastCall();

        switchTo(ANCHOR);
        expectRoute("/av_chat/receive_p2p_av_chat");
        openRouted();
        click(open(P2PVoiceChatActivity.class).get(), R.id.iv_btn_right);
        await("the answer", () -> "answered".equals(call.status));

        switchTo(user);
        await("the connected call", () -> caller.get().findViewById(R.id.iv_hang_up) != null);
        click(caller.get(), R.id.iv_hang_up);
        destroyFinished();
        await("the end of the call", () -> "ended".equals(call.status));
        assertEquals(2, call.type);
        assertEquals(80, backend.state().userInfo.of(user).balance);
        expectRoute("/av_chat/hang_up_by_call_out");
    }
}
