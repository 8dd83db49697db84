/*
 * Leaves a live room through its exit dialog and checks the small window left on the LIVE tab.
 * Pressing back opens the room's recommendation dialog instead of closing the room, and that
 * dialog's exit entry is what leaves. The tab's floating card then shows, and a tap on its live
 * view routes back into the same record.
 */
package com.yr.agora.room;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.fragment.app.DialogFragment;

import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.liveroom.recommend.RecommendDialog;
import com.yxxinglin.xzid191650.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** M5: leaving a room leaves its small window on the main screen; a tap on it goes back in. */
@RunWith(RobolectricTestRunner.class)
public class FloatingWindowTest extends LiveRoomScreenTest {

    @Test
    public void leavingShowsTheSmallWindowAndATapReturnsToTheRoom() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);
        room.onBackPressed();
        idle();
        DialogFragment leave = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(RecommendDialog.class.getSimpleName());
        await("the leave dialog", () -> leave != null && leave.getView() != null);
        tapText(leave.getView(), "退出直播间");

        View window = live.getActivity().findViewById(R.id.card_floating_bg);
        await("the small window", () -> window != null && window.getVisibility() == View.VISIBLE);
        tap(live.getActivity().findViewById(R.id.rl_live_view));
        // The route's record_id must be the room just left.
        assertEquals(ROOM, expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
