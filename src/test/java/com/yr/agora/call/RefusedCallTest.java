/*
 * Covers two ways a video call fails to happen. A caller short of coins is stopped by the app
 * before any call reaches the backend. A call the anchor hangs up while it rings is marked
 * refused; the caller's app then routes to the busy screen, whose button leads to a chat with her.
 */
package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.yr.agora.R;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A21's refusal of a short balance, and A26: the anchor refuses, the caller messages her. */
@RunWith(RobolectricTestRunner.class)
public class RefusedCallTest extends CallScreensTest {

    @Test
    public void shortBalanceIsRefusedWithTheRechargeTip() throws Exception {
        // 阿杰 has 5 coins; a minute with the anchor costs 40.
        switchTo("10002");
        call(1, ANCHOR);
        await("the tip", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "余额不足，请充值后再拨打") != null);
        // The tip comes from the app's own check, so the backend has recorded no call.
        assertTrue(backend.state().call.calls.isEmpty());
    }

    @Test
    public void refusedCallShowsTheBusyScreenThenTheChat() throws Exception {
        String user = newUser("13900000103", 100);
        openCaller(user, 1, P2PVideoChatActivity.class);

        click(ringAnchor(P2PVideoChatActivity.class).get(), R.id.tv_wait_hang_up);
        // Destroys the anchor's closed screen before the status is read and the test switches back
        // to the caller.
        destroyFinished();
        await("the refusal", () -> "refused".equals(lastCall().status));

        switchTo(user);
        expectRoute("/av_chat/goddess_busy_reject");
        Activity busy = openRouted().get();
        assertNotNull(findText(busy.getWindow().getDecorView(), "女神未接听"));
        click(busy, R.id.send_gift_ll);
        assertEquals("yx" + ANCHOR, expectRoute("/message_center/p2p_session_chat").getExtras().getString("user_im_id"));
    }
}
