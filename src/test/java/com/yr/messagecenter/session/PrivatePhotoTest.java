/*
 * Covers paid private photos and videos in chat. The sender first picks a price in a dialog, then
 * a file from a content picker faked through Robolectric's shadows, and the message shows as a
 * priced row for both accounts. The receiver taps the row and confirms payment; the viewing screen
 * then opens once, and a later tap opens the burnt screen without charging again. send() drives
 * the picker steps in order, and priceDialog spots the new dialog by comparing it with the one
 * shown before.
 */
package com.yr.messagecenter.session;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.activity.WatchVideoActivity;
import com.yr.messagecenter.ChatScreensTest;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity2;
import com.yr.messagecenter.business.session.WatchSnapChatPictureActivity3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;

/**
 * C3, C4: a private photo goes out at the price picked before the picture; the other account pays
 * it once to see the photo, which then reads as burnt; a private video likewise.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivatePhotoTest extends ChatScreensTest {

    @Test
    public void sendsAPhotoAtThePickedPriceThatTheOtherAccountGets() {
        logInWithIm("10002");
        Activity chat = openChatWith("yx10001");
        // Closing the price picker sends nothing: no picture is asked for.
        priceDialog(chat, "图片").findViewById(R.id.cancel).performClick();
        idle();
        // Cancelling must start no activity, so the next started activity is null; asking for a
        // picture would have left an intent here.
        assertNull(shadowOf(app).getNextStartedActivity());

        sendPhoto(chat, "20米币");
        rowShowing(chat, "收费：20米币");
        logInWithIm("10001");
        // After switching login, the same priced row is looked for on the receiver's side of the
        // chat.
        rowShowing(openChatWith("yx10002"), "收费：20米币");
    }

    @Test
    public void paysOnceToSeeTheReceivedPhotoAndVideoThenTheyAreBurnt() {
        logInWithIm("10002");
        Activity sender = openChatWith("yx10001");
        sendPhoto(sender, "10米币");
        send(sender, "视频", "20米币");
        logInWithIm("10001");
        Activity chat = openChatWith("yx10002");

        tapRow(rowShowing(chat, "收费：10米币"));
        Dialog ask = ShadowDialog.getLatestDialog();
        // Before anything is charged, a confirmation dialog states the price; only its positive
        // button pays.
        assertNotNull(findText(ask.getWindow().getDecorView(), "查看照片并支付10米币"));
        ask.findViewById(com.yr.uikit.R.id.tv_dialog_positive).performClick();
        start(nextScreen(WatchSnapChatPictureActivity2.class));
        // The 10-coin price takes 120 down to 110, read from the backend and not from the screen.
        assertEquals(110, balanceOf("10001"));
        rowShowing(chat, "已阅对方私密照");

        tapRow(rowShowing(chat, "收费：10米币"));
        // A second tap skips the confirmation and opens the burnt screen directly; the balance
        // staying 110 shows nothing was charged twice.
        Activity burnt = start(nextScreen(WatchSnapChatPictureActivity3.class));
        assertEquals("图片已销毁", ((TextView) burnt.findViewById(R.id.tip_text)).getText().toString());
        assertEquals(110, balanceOf("10001"));

        tapRow(rowShowing(chat, "收费：20米币"));
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_dialog_positive).performClick();
        start(nextScreen(WatchVideoActivity.class));
        // The video's 20 coins take the balance from 110 to 90.
        assertEquals(90, balanceOf("10001"));
        rowShowing(chat, "已阅对方私密视频");
        tapRow(rowShowing(chat, "收费：20米币"));
        burnt = start(nextScreen(WatchSnapChatPictureActivity3.class));
        assertEquals("视频已销毁", ((TextView) burnt.findViewById(R.id.tip_text)).getText().toString());
        assertEquals(90, balanceOf("10001"));
    }

    @Test
    public void aShortBalanceShowsNoPhotoAndPaysNothing() {
        logInWithIm("10001");
        sendPhoto(openChatWith("yx10002"), "50米币");
        logInWithIm("10002");
        Activity chat = openChatWith("yx10001");

        tapRow(rowShowing(chat, "收费：50米币"));
        // User 10002 holds 5 coins against a price of 50: confirming leads to a recharge tip, no
        // viewing screen starts and the balance stays 5.
        ShadowDialog.getLatestDialog().findViewById(com.yr.uikit.R.id.tv_dialog_positive).performClick();
        await("the recharge tip", () -> findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "请先充值") != null);
        assertEquals(5, balanceOf("10002"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /** The price picker the photo (or video) entry opens once the prices came. */
    private Dialog priceDialog(Activity chat, String action) {
        // The dialog shown before the tap is remembered, so that the await can tell the new price
        // picker from an older dialog.
        Dialog before = ShadowDialog.getLatestDialog();
        tapAction(chat, action);
        await("the price picker", () -> ShadowDialog.getLatestDialog() != before);
        return ShadowDialog.getLatestDialog();
    }

    private void sendPhoto(Activity chat, String price) {
        send(chat, "图片", price);
    }

    /** Picks the price, then a picture (or a video) from the device. */
    private void send(Activity chat, String action, String price) {
        Dialog prices = priceDialog(chat, action);
        findText(prices.getWindow().getDecorView(), price).performClick();
        prices.findViewById(R.id.submit).performClick();
        idle();
        if (action.equals("视频")) {
            // For a video, a chooser shows first; its item 1 is clicked to reach the device
            // picker.
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
            idle();
        }
        Intent picker = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // The URI includes the price's hash code so that each price gets its own URI, and three
        // bytes are registered as its content.
        Uri photo = Uri.parse("content://media/external/images/" + price.hashCode());
        shadowOf(app.getContentResolver()).registerInputStream(photo, new ByteArrayInputStream(new byte[]{1, 2, 3}));
        // The picker's result is delivered to the chat as if the user had chosen the file; the
        // following idle lets the send run.
        shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(photo));
        idle();
    }
}
