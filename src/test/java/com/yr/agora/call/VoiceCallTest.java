/*
 * Runs the answered-call path for a voice call. The anchor answers from her ringing voice screen,
 * and the backend marks the call answered before the test switches to the caller. After two
 * simulated minutes the caller hangs up. The backend records the call as type 2, charges the voice
 * rate, and routes each side to its summary screen.
 */
package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.hangup.HangUpCallInInfoActivity;
import com.yr.agora.business.hangup.HangUpCallOutInfoActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.CallState;

/**
 * A21, A22, A25 for voice: the anchor answers a voice call, held two minutes, which is charged at
 * the voice price and summed up on both sides.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceCallTest extends CallScreensTest {

    @Test
    public void answeredVoiceCallIsCharged() throws Exception {
        String user = newUser("13900000102", 100);
        ActivityController<P2PVoiceChatActivity> caller = openCaller(user, 2, P2PVoiceChatActivity.class);
        CallState.Call call = lastCall();

        click(ringAnchor(P2PVoiceChatActivity.class).get(), R.id.iv_btn_right);
        await("the answer", () -> "answered".equals(call.status));

        switchTo(user);
        // The hang-up button's presence is taken as the sign of the connected layout.
        await("the connected call", () -> caller.get().findViewById(R.id.iv_hang_up) != null);
        // Two minutes in the call: the engine's reports keep its time on the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("02:00", ((TextView) caller.get().findViewById(R.id.tv_calling_duration)).getText().toString());
        click(caller.get(), R.id.iv_hang_up);
        destroyFinished();
        await("the end of the call", () -> "ended".equals(call.status));
        assertEquals(2, call.type);
        // 100 coins less two minutes at 20 coins a minute leaves 60, half the video charge.
        assertEquals(60, backend.state().userInfo.of(user).balance);
        expectRoute("/av_chat/hang_up_by_call_out");
        HangUpCallOutInfoActivity rating = start(routedScreen);
        assertEquals("通话时长2分钟", ((TextView) rating.findViewById(R.id.duration)).getText().toString());

        switchTo(ANCHOR);
        expectRoute("/av_chat/hang_up_by_call_in");
        HangUpCallInInfoActivity summary = start(routedScreen);
        assertEquals("通话时长2分钟", ((TextView) summary.findViewById(R.id.duration)).getText().toString());
        // The anchor's summary shows the 40 coins the caller paid.
        assertEquals("40", ((TextView) summary.findViewById(R.id.gold)).getText().toString());
    }
}
