package com.yr.agora.room;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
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

    @Test
    public void aGiftLowersTheBalanceAndOneBeyondItIsRefused() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);

        // The first gift (玫瑰, 10 coins) of 120.
        View gifts = openGifts(room);
        gifts.findViewById(com.yr.messagecenter.R.id.iv_submit).performClick();
        await("the gift paid", () -> backend.state().userInfo.of(USER).balance == 110);
        await("the gift in the chat", () -> listShows(room.findViewById(R.id.rv_chat_List), "玫瑰"));

        backend.state().userInfo.of(USER).balance = 5;
        gifts = openGifts(room);
        gifts.findViewById(com.yr.messagecenter.R.id.iv_submit).performClick();
        await("the refusal", () -> "米币余额不足，请先充值".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(5, backend.state().userInfo.of(USER).balance);

        // 月亮's wallet (MINE › 钱包) counts the rose among her earnings.
        logInWithIm("20001");
        MyPacketActivity wallet = start(new Intent(app, MyPacketActivity.class));
        await("her earnings", () -> "10".contentEquals(((TextView) wallet.findViewById(com.yr.userinfo.R.id.tv_live_mili_number)).getText()));
        assertEquals(View.VISIBLE, wallet.findViewById(com.yr.userinfo.R.id.rl_mili).getVisibility());
    }

    private View openGifts(LiveSlideDetailActivity room) {
        room.findViewById(R.id.im_liveroom_sendgift).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(SendRequestGiftDialog.class.getSimpleName());
        await("the gifts", () -> findText(dialog.getView(), "玫瑰") != null);
        return dialog.getView();
    }
}
