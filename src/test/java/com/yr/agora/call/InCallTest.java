package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.yr.agora.R;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A23: in a connected call the caller is told to recharge, and opens the gifts. */
@RunWith(RobolectricTestRunner.class)
public class InCallTest extends CallScreensTest {

    @Test
    public void shortBalanceInTheCallPromptsARechargeAndGiftsOpen() throws Exception {
        // 60 coins: the first minute (40) but not the second.
        String user = newUser("13900000106", 60);
        switchTo(user);
        openHome();
        call(1, ANCHOR);
        ActivityController<P2PVideoChatActivity> caller = openCaller(P2PVideoChatActivity.class);
        switchTo(ANCHOR);
        expectRoute("/av_chat/receive_p2p_av_chat");
        openRouted();
        click(open(P2PVideoChatActivity.class).get(), R.id.tv_wait_accept);
        switchTo(user);

        View screen = caller.get().getWindow().getDecorView();
        await("the recharge tip", () -> findText(screen, "温馨提示: 您的余额不足两分钟通话，请及时充值") != null);
        assertEquals(View.VISIBLE, caller.get().findViewById(R.id.tv_goto_recharge).getVisibility());

        click(caller.get(), R.id.iv_gift);
        await("the gifts", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog());
    }
}
