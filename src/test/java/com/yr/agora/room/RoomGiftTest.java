/*
 * Sends gifts in a room and checks who pays and who earns. One rose is paid from a balance of 120
 * and shows in the chat. With the backend balance then set to 5, the same gift is refused without
 * a charge. The payer's balance record is checked, and then the anchor's wallet, after logging in
 * as her.
 */
package com.yr.agora.room;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.messagecenter.common.gift.send.SendRequestGiftDialog;
import com.yr.userinfo.business.mypacket.MyPacketActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A3: a gift to the anchor is paid from the balance once and earned by her; a gift beyond the
 * balance is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomGiftTest extends LiveRoomScreenTest {

    /** 晴天's room. */
    private static final String QINGTIAN_ROOM = "5003";

    @Test
    public void aGiftLowersTheBalanceAndOneBeyondItIsRefused() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(QINGTIAN_ROOM);

        // The first gift (玫瑰, 10 coins) of 120.
        View gifts = openGifts(room);
        gifts.findViewById(com.yr.messagecenter.R.id.iv_submit).performClick();
        // 120 coins less the 10-coin rose leaves 110.
        await("the gift paid", () -> backend.state().userInfo.of(USER).balance == 110);
        await("the gift in the chat", () -> listShows(room.findViewById(R.id.rv_chat_List), "玫瑰"));

        // The balance is set directly in the backend, below the rose's 10 coins.
        backend.state().userInfo.of(USER).balance = 5;
        gifts = openGifts(room);
        gifts.findViewById(com.yr.messagecenter.R.id.iv_submit).performClick();
        await("the refusal", () -> "米币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal charged nothing.
        assertEquals(5, backend.state().userInfo.of(USER).balance);

        // The payer's 钱包 › 余额明细 › 消费明细 lists the rose with its coins.
        View spent = balanceRecord(walletShowing(com.yr.userinfo.R.id.tv_mibi_number, "5"), "消费明细", "直播间礼物 玫瑰 x1");
        assertEquals("-10", ((TextView) spent.findViewById(com.yr.userinfo.R.id.account)).getText().toString());

        // 晴天's wallet (MINE › 钱包) counts the rose among her 直播 earnings (86.50 + 10), not her 交友 ones.
        logInWithIm("10003");
        // The live earnings come to 86.50 + 10, and the wallet shows them as 96. Her call earnings
        // stay 0.
        MyPacketActivity wallet = walletShowing(com.yr.userinfo.R.id.tv_live_mili_number, "96");
        assertEquals("0", ((TextView) wallet.findViewById(com.yr.userinfo.R.id.tv_make_friend_mili_number)).getText().toString());
        assertEquals(View.VISIBLE, wallet.findViewById(com.yr.userinfo.R.id.rl_mili).getVisibility());
    }

    private View openGifts(LiveSlideDetailActivity room) {
        room.findViewById(R.id.im_liveroom_sendgift).performClick();
        idle();
        // The dialog is found by its class name as the tag once the tap has been handled, and
        // counts as ready when the rose is listed.
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(SendRequestGiftDialog.class.getSimpleName());
        await("the gifts", () -> findText(dialog.getView(), "玫瑰") != null);
        return dialog.getView();
    }
}
