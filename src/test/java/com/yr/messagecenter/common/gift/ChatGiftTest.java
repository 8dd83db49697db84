/*
 * Exercises the chat's gift flows between seeded accounts: giving a chosen number of roses from
 * the balance, being refused on a short balance, and a goddess's gift request that the other
 * account either pays or cannot pay. Each test logs in with IM, opens a chat and uses giftDialog
 * to open the dialog fragment found by its tag and wait for it. Results are checked on screen and,
 * through balanceOf, against the backend; the giving case also walks both accounts' wallet
 * screens.
 */
package com.yr.messagecenter.common.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yr.messagecenter.ChatScreensTest;
import com.yr.messagecenter.R;
import com.yr.userinfo.business.mypacket.MyPacketActivity;
import com.yr.userinfo.business.mypacket.child.mili.MiLiIncomeDetailActivity;
import com.yr.userinfo.business.mypacket.income.detail.IncomeDetailFragment;
import com.yr.userinfo.business.mypacket.milijsdetail.JsDetailFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

/**
 * C5, C6, C7: from the chat's gift entry a user gives a gift (paid from the balance once, earned
 * by the receiver, listed in her income records) and a goddess asks for one; the other account
 * sees the request, opens it and gives that gift.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatGiftTest extends ChatScreensTest {

    @Test
    public void givesTheChosenGiftFromTheBalance() {
        logInWithIm("10001");
        Activity chat = openChatWith("yx10003");
        View gifts = giftDialog(chat, "SendRequestGiftDialog");
        // The balance reads 120 before giving. After 10 roses it must read 20, so each rose costs
        // 10: 120 − 10×10 = 20.
        assertEquals("120米币", text(gifts, R.id.tv_balance));

        gifts.findViewById(R.id.ll_select_number).performClick();
        idle();
        // The count choices show in a popup window, not inside the dialog, so its content view is
        // taken from the application's shadow; the parent of the "x10" text is what takes the
        // click.
        View counts = shadowOf(app).getLatestPopupWindow().getContentView();
        ((View) findText(counts, "x10").getParent()).performClick();
        assertEquals("10", text(gifts, R.id.tv_gift_number));

        gifts.findViewById(R.id.iv_submit).performClick();
        // The label changes only after the backend answers, hence the await; the backend's own
        // balance is then checked to be 20, so the gift was paid exactly once.
        await("the new balance", () -> "20米币".equals(text(gifts, R.id.tv_balance)));
        assertEquals("赠送成功", ShadowToast.getTextOfLatestToast());
        assertEquals(20, balanceOf("10001"));
        rowShowing(chat, "[玫瑰] x10");
        // 小雨's 钱包 › 余额明细 › 消费明细 lists the roses with their coins.
        View spent = balanceRecord(walletShowing(com.yr.userinfo.R.id.tv_mibi_number, "20"), "消费明细", "私信礼物 玫瑰 x10");
        // The spending record shows the ten roses as -100, the same amount that left the balance.
        assertEquals("-100", text(spent, com.yr.userinfo.R.id.account));

        // 晴天's wallet (MINE › 钱包) counts the roses among her 交友 earnings; her 直播 ones stay 86.50.
        logInWithIm("10003");
        // After switching to the receiver, her 交友 mili figure must read 100, the coins the ten
        // roses cost.
        MyPacketActivity wallet = walletShowing(com.yr.userinfo.R.id.tv_make_friend_mili_number, "100");
        // The 直播 figure stays as it was, so the chat gift is counted only under 交友.
        assertEquals("86", text(wallet.findViewById(com.yr.userinfo.R.id.rl_mili), com.yr.userinfo.R.id.tv_live_mili_number));
        assertEquals(View.VISIBLE, wallet.findViewById(com.yr.userinfo.R.id.rl_mili).getVisibility());
        // Her 交友 米粒 › 收益明细 lists them.
        click(wallet, com.yr.userinfo.R.id.rl_make_friend);
        MiLiIncomeDetailActivity income = start(nextScreen(MiLiIncomeDetailActivity.class));
        ViewPager pages = income.findViewById(com.yr.userinfo.R.id.view_pager);
        // The fragment of the income screen's current page is taken from the pager adapter; the
        // IncomeDetailFragment list holding the gift row is reached through it.
        Fragment friends = ((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem());
        View row = rowShowing(page(friends, IncomeDetailFragment.class).getView().findViewById(com.yr.userinfo.R.id.rv_video_list), "小雨 送出 玫瑰");
        assertEquals("100", text(row, com.yr.userinfo.R.id.account));
        // The row carries the count as "x10" and the amount as 100, matching what the sender paid.
        assertEquals("x10", text(row, com.yr.userinfo.R.id.namber));
        // Her 结算明细: weekly settlement, and today's 100 still to settle.
        await("the settlement way", () -> "周结".equals(text(friends.getView(), com.yr.userinfo.R.id.tv_js_type)));
        tapTab(friends, "结算明细");
        // Today's settlement row is found by a label built from LocalDate.now(), so it must carry
        // the date of the run; its credit of 100 is still 待结算.
        View day = rowShowing(page(friends, JsDetailFragment.class).getView().findViewById(com.yr.userinfo.R.id.rv_video_list), "结算明细：" + LocalDate.now());
        assertEquals("100", text(day, com.yr.userinfo.R.id.tv_credit));
        assertEquals("待结算", text(day, com.yr.userinfo.R.id.btn_status).trim());
    }

    @Test
    public void aShortBalanceIsRefusedWithTheServersMessage() {
        logInWithIm("10002");
        View gifts = giftDialog(openChatWith("yx10003"), "SendRequestGiftDialog");
        // User 10002 holds 5 coins, fewer than the 10 one rose costs, so the submit below must be
        // refused.
        assertEquals("5米币", text(gifts, R.id.tv_balance));

        gifts.findViewById(R.id.iv_submit).performClick();
        await("the refusal", () -> "米币余额不足，请先充值".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(5, balanceOf("10002"));
        // After the refusal both the backend balance and the label stay at 5: nothing was charged.
        assertEquals("5米币", text(gifts, R.id.tv_balance));
    }

    @Test
    public void aGoddessAsksForAGiftThatTheOtherAccountSeesAndGives() {
        logInWithIm("10003");
        Activity goddessChat = openChatWith("yx10001");
        View gifts = giftDialog(goddessChat, "SendRequestGiftDialog");
        // The goddess holds 0 coins, yet her submit sends a request and not a gift, so her balance
        // stays 0.
        assertEquals("0米币", text(gifts, R.id.tv_balance));
        gifts.findViewById(R.id.iv_submit).performClick();
        await("the request sent", () -> "求赏已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, balanceOf("10003"));

        logInWithIm("10001");
        Activity chat = openChatWith("yx10003");
        // The request shows as a chat row whose text contains a line break between the request
        // line and the gift, and the match is on that exact text.
        View request = rowShowing(chat, "女神向您求赏 \n [玫瑰] x1");
        tapRow(request);
        View gift = giftDialog(chat, "ReceiveQuestGiftInfoDialog");
        assertEquals("赠送该礼物需要10米币", text(gift, R.id.tv_title));
        assertEquals("玫瑰", text(gift, R.id.tv_gift_name));

        gift.findViewById(R.id.iv_send_gift).performClick();
        // Giving the requested rose takes 10 from 120, leaving 110; afterwards the request dialog
        // must be gone from the fragment manager.
        await("the gift given", () -> balanceOf("10001") == 110);
        await("the request closed", () -> fragment(chat, "ReceiveQuestGiftInfoDialog") == null);
    }

    @Test
    public void aRequestTheBalanceCannotPayStaysOpen() {
        logInWithIm("10003");
        giftDialog(openChatWith("yx10002"), "SendRequestGiftDialog").findViewById(R.id.iv_submit).performClick();
        await("the request sent", () -> "求赏已发送".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        logInWithIm("10002");
        Activity chat = openChatWith("yx10003");
        tapRow(rowShowing(chat, "女神向您求赏 \n [玫瑰] x1"));

        giftDialog(chat, "ReceiveQuestGiftInfoDialog").findViewById(R.id.iv_send_gift).performClick();
        // The latest dialog after the tap is the loading one, and its closing marks the server's
        // answer; after that the balance is still 5 and the request dialog is still present.
        Dialog loading = ShadowDialog.getLatestDialog();
        await("the reply", () -> !loading.isShowing());
        assertEquals(5, balanceOf("10002"));
        assertNotNull(fragment(chat, "ReceiveQuestGiftInfoDialog"));
    }

    /**
     * The view of the dialog the chat shows under that tag, once it shows its gift; the gift entry
     * opens the gift list.
     */
    private View giftDialog(Activity chat, String tag) {
        // Only the send dialog is opened through the chat's gift action; the request-info dialog
        // is opened by tapping a request row before this helper is called.
        if (tag.equals("SendRequestGiftDialog")) {
            tapAction(chat, "礼物");
        }
        // A non-empty gift number shows that the dialog has bound its gift, not merely created its
        // view; the fragment is looked up afresh on each poll because it may not exist yet.
        await(tag, () -> fragment(chat, tag) != null && fragment(chat, tag).getView() != null
                && !text(fragment(chat, tag).getView(), R.id.tv_gift_number).isEmpty());
        return fragment(chat, tag).getView();
    }

    private static DialogFragment fragment(Activity chat, String tag) {
        return (DialogFragment) ((FragmentActivity) chat).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static String text(View root, int id) {
        CharSequence text = ((TextView) root.findViewById(id)).getText();
        // A missing text stays null rather than becoming the string "null".
        return text == null ? null : text.toString();
    }
}
