/*
 * Holds a caller and the anchor in a connected call, each on their own call screen, and checks
 * what the caller's balance allows. The user opens the caller screen, the anchor's screen rings
 * and she answers, and then the test switches back to the user. Gifts are sent from the dialog
 * that the call screen's gift button opens. The result is read from the backend balance and from
 * the anchor's screen. The anchor is put on the IM just before a gift, so that only her phone
 * receives its message.
 */
package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.yr.agora.R;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.business.p2p.voice.view.P2PVoiceChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * A23: in a connected call the caller is told to recharge, and gives the anchor gifts from the
 * balance, as far as it goes.
 */
@RunWith(RobolectricTestRunner.class)
public class InCallTest extends CallScreensTest {

    @Test
    public void shortBalanceInTheCallPromptsARechargeAndPaysForGiftsAsFarAsItGoes() throws Exception {
        // 60 coins: the first minute (40) but not the second.
        String user = newUser("13900000106", 60);
        ActivityController<P2PVideoChatActivity> caller = openCaller(user, 1, P2PVideoChatActivity.class);
        ActivityController<P2PVideoChatActivity> callee = ringAnchor(P2PVideoChatActivity.class);
        click(callee.get(), R.id.tv_wait_accept);
        switchTo(user);

        View screen = caller.get().getWindow().getDecorView();
        // At 40 coins a minute, 60 coins cover one minute but not two, so the connected screen
        // shows the recharge tip and the recharge button.
        await("the recharge tip", () -> findText(screen, "温馨提示: 您的余额不足两分钟通话，请及时充值") != null);
        assertEquals(View.VISIBLE, caller.get().findViewById(R.id.tv_goto_recharge).getVisibility());

        // Ten roses (100 coins) are more than the balance; one (10) goes to the anchor.
        View gifts = gifts(caller.get());
        gifts.findViewById(R.id.ll_select_number).performClick();
        idle();
        ((View) findText(shadowOf(app).getLatestPopupWindow().getContentView(), "x10").getParent()).performClick();
        gifts.findViewById(R.id.iv_submit).performClick();
        await("the refusal", () -> "米币余额不足，请先充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Ten roses at 10 coins each cost 100, which is more than the 60 held, so the backend
        // balance is unchanged.
        assertEquals(60, backend.state().userInfo.of(user).balance);

        // The anchor's phone is on the IM as the gift goes (the user's, which would echo it, is
        // not): the IM brings it to her screen.
        gifts = gifts(caller.get());
        onIm(ANCHOR);
        // The gifts are opened again and sent without picking a number, so the balance falls from
        // 60 to 50, the price of one rose.
        gifts.findViewById(R.id.iv_submit).performClick();
        await("the gift", () -> "赠送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(50, backend.state().userInfo.of(user).balance);
        await("the gift on the anchor's screen", () -> findText(callee.get().getWindow().getDecorView(), "您将获得10米币") != null);
    }

    @Test
    public void aGiftInAVoiceCallReachesTheAnchor() throws Exception {
        String user = newUser("13900000107", 100);
        // Type 2 opens the voice screen. Its answer button is iv_btn_right rather than the video
        // screen's tv_wait_accept.
        ActivityController<P2PVoiceChatActivity> caller = openCaller(user, 2, P2PVoiceChatActivity.class);
        ActivityController<P2PVoiceChatActivity> callee = ringAnchor(P2PVoiceChatActivity.class);
        click(callee.get(), R.id.iv_btn_right);
        switchTo(user);
        await("the connected call", () -> caller.get().findViewById(R.id.iv_gift) != null);

        View gifts = gifts(caller.get());
        onIm(ANCHOR);
        gifts.findViewById(R.id.iv_submit).performClick();
        await("the gift", () -> "赠送成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // 100 coins less one 10-coin rose.
        assertEquals(90, backend.state().userInfo.of(user).balance);
        await("the gift on the anchor's screen", () -> findText(callee.get().getWindow().getDecorView(), "您将获得10米币") != null);
    }

    /** The call screen's gift button opens the gifts: their view, once it shows the first gift. */
    private View gifts(Activity screen) {
        click(screen, R.id.iv_gift);
        // The dialog is looked up again on each check because it is added only after the tap. A
        // non-empty tv_gift_number is taken to mean the first gift has loaded.
        await("the gifts", () -> dialog(screen) != null && dialog(screen).getView() != null
                && !((TextView) dialog(screen).getView().findViewById(R.id.tv_gift_number)).getText().toString().isEmpty());
        return dialog(screen).getView();
    }

    /**
     * Finds the gift dialog by its fragment tag, which is null until the call screen adds it. The
     * cast requires the call screen to be a FragmentActivity.
     */
    private static DialogFragment dialog(Activity screen) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("SendRequestGiftDialog");
    }
}
