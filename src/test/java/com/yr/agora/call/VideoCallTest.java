/*
 * Follows one answered video call from both phones through to the records it leaves. The caller
 * screen starts the call, and the backend's last call record is kept as its status changes. The
 * anchor answers from her ringing screen, two simulated minutes pass, and the caller hangs up. The
 * backend charges the call and routes each side to a summary screen. The caller's rating sets the
 * call's score and counts toward the anchor's comment tags, and both wallets are checked.
 */
package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.hangup.HangUpCallInInfoActivity;
import com.yr.agora.business.hangup.HangUpCallOutInfoActivity;
import com.yr.agora.business.p2p.video.view.P2PVideoChatActivity;
import com.yr.agora.widget.RatingBar;
import com.yr.userinfo.business.personal.commit.CommitListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import server.CallState;

/**
 * A21, A22, A25: a new user video-calls the anchor, who answers; the call, held two minutes, is
 * charged, summed up on both sides and rated.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoCallTest extends CallScreensTest {

    @Test
    public void answeredCallIsChargedAndBothSeeTheSummary() throws Exception {
        String user = newUser("13900000101", 100);
        ActivityController<P2PVideoChatActivity> caller = openCaller(user, 1, P2PVideoChatActivity.class);
        // The record is read again by each wait below without being fetched again, so its status
        // and score are seen as the backend changes them.
        CallState.Call call = lastCall();

        // The anchor's phone rings: the IM brings the invitation, the answer screen opens.
        ActivityController<P2PVideoChatActivity> callee = ringAnchor(P2PVideoChatActivity.class);
        click(callee.get(), R.id.tv_wait_accept);

        // The answer reaches the caller, whose screen joins the call and reports it answered.
        switchTo(user);
        await("the answer", () -> "answered".equals(call.status));
        // Two minutes in the call: each screen shows the time from its engine's reports.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(2));
        assertEquals("02:00", ((TextView) caller.get().findViewById(R.id.tv_calling_duration)).getText().toString());
        assertEquals("02:00", ((TextView) callee.get().findViewById(R.id.tv_calling_duration)).getText().toString());
        // Hanging up on the caller's phone closes the anchor's call screen as the caller leaves the
        // channel, before the backend's summary (its answers wait meanwhile) could close it.
        synchronized (backend.state()) {
            click(caller.get(), R.id.iv_hang_up);
            destroyFinished();
            // The assertion is made inside the lock, while the backend cannot yet have sent its
            // summary.
            assertTrue(callee.get().isFinishing());
        }
        await("the end of the call", () -> "ended".equals(call.status));
        destroyFinished();

        // The caller's summary comes once the backend has charged the call; the caller rates it:
        // four stars and two of their tags, which the anchor's 全部点评 then counts.
        expectRoute("/av_chat/hang_up_by_call_out");
        // 100 coins less two minutes at 40 coins a minute leaves 20.
        assertEquals(20, backend.state().userInfo.of(user).balance);
        assertEquals("166.50", backend.state().userInfo.of(ANCHOR).income);
        HangUpCallOutInfoActivity rating = open(HangUpCallOutInfoActivity.class, routedScreen).get();
        // The summary shows the same 80 coins that left the balance.
        assertEquals("80", ((TextView) rating.findViewById(R.id.real_gold)).getText().toString());
        assertEquals("通话时长2分钟", ((TextView) rating.findViewById(R.id.duration)).getText().toString());
        ((RatingBar) rating.findViewById(R.id.rb)).getChildAt(3).performClick();
        // Gives the star click time to take effect before the tags are picked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        findText(rating.findViewById(R.id.rcy_tags), "还不错").performClick();
        findText(rating.findViewById(R.id.rcy_tags), "有点冷淡").performClick();
        click(rating, R.id.submit);
        // Index 3 of the rating bar is its fourth star, so the score is 4 once the submit has
        // landed and the screen has closed.
        await("the rating", () -> call.score == 4 && rating.isFinishing());
        destroyFinished();
        // The caller's 钱包 › 余额明细 › 消费明细 lists the call with its coins.
        View spent = balanceRecord(walletShowing(com.yr.userinfo.R.id.tv_mibi_number, "20"), "消费明细", "视频通话 2分钟");
        // A spend is listed as a negative amount.
        assertEquals("-80", ((TextView) spent.findViewById(com.yr.userinfo.R.id.account)).getText().toString());
        CommitListActivity comments = start(new Intent(app, CommitListActivity.class).putExtra("uid", ANCHOR));
        RecyclerView tags = comments.findViewById(com.yr.userinfo.R.id.rv_user_list);
        // Five tag rows are expected in her comment list, and each tag the caller picked must then
        // read 1.
        await("her comments", () -> tags.getAdapter().getItemCount() == 5);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        for (String tag : new String[] {"还不错", "有点冷淡"}) {
            View cell = tags.findContainingItemView(findText(tags, tag));
            assertEquals("1", ((TextView) cell.findViewById(com.yr.userinfo.R.id.tv_num)).getText().toString());
        }

        // The anchor's phone shows what the call earned.
        switchTo(ANCHOR);
        expectRoute("/av_chat/hang_up_by_call_in");
        // The anchor's summary is started from the intent the router produced last.
        HangUpCallInInfoActivity summary = start(routedScreen);
        assertNotNull(findText(summary.getWindow().getDecorView(), "本次通话收益"));
        assertEquals("通话时长2分钟", ((TextView) summary.findViewById(R.id.duration)).getText().toString());
        assertEquals("80", ((TextView) summary.findViewById(R.id.gold)).getText().toString());
        // Her 钱包 counts it among her 交友 earnings.
        walletShowing(com.yr.userinfo.R.id.tv_make_friend_mili_number, "80");
    }
}
