/*
 * Opens the square's recommended list, waits for its two short videos in order, taps one, and
 * checks that the started activity is the short video screen with the row's list position in the
 * index extra, then builds that screen. pay taps the lock on the first page, checks the 20-coin
 * dialog text and confirms. The tests then check the lock and the user's balance at the backend,
 * both for 10001 and for a new user.
 */
package com.yr.discovermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.recommend.RecommendFragment;
import com.yr.discovermodule.discover.child.smallvideo.SmallVideoListActivity;
import com.yr.discovermodule.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.State;

/** D5: a recommended short video opens the swipeable short video screen at it; a priced one is unlocked by paying once. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoListTest extends SquareTabTest {

    /** The swipe screen as tapping this recommended video opens it, at its place in the list. */
    private SmallVideoListActivity openVideo(String title, int index) {
        HomeFragment square = openSquare("RECOMMEND");
        RecyclerView list = page(square, RecommendFragment.class).getView().findViewById(R.id.rv_video_list);
        await("the short videos", () -> Arrays.asList("雨后散步", "新歌试唱").equals(texts(list, R.id.video_title)));

        row(list, R.id.video_title, title).performClick();
        final Intent[] next = new Intent[1];
        // getNextStartedActivity takes the intent off Robolectric's queue, so the one-element
        // array keeps the first non-null one for the checks below.
        await("the short video screen to open", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SmallVideoListActivity.class.getName(), next[0].getComponent().getClassName());
        // The default of -1 makes a missing extra fail; index is the row's place in the list, 0
        // for 雨后散步 and 1 for 新歌试唱.
        assertEquals(index, next[0].getIntExtra("index", -1));

        SmallVideoListActivity screen = Robolectric.buildActivity(SmallVideoListActivity.class, next[0]).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv_video_list);
        // Waits for at least both listed videos in the screen's adapter before its pages are used.
        await("the videos on the screen", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2);
        return screen;
    }

    /** Asks to pay for the priced video on screen (雨后散步, 20 coins) through its lock and the pay dialog. */
    private View pay(SmallVideoListActivity screen) {
        // Position 0 is the video the screen opened at only for index 0, and both callers of pay
        // open 雨后散步 at index 0.
        View page = ((RecyclerView) screen.findViewById(R.id.rv_video_list)).getLayoutManager().findViewByPosition(0);
        page.findViewById(R.id.small_videoitem_lock).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("观看女神私密视频需支付20米币", ((TextView) dialog.findViewById(R.id.tx_content)).getText().toString());
        dialog.findViewById(R.id.iv_ok).performClick();
        idle();
        return page;
    }

    @Test
    public void tappingAVideoOpensTheSwipeList() {
        logIn("10001");
        openVideo("新歌试唱", 1);
    }

    @Test
    public void aPricedVideoIsPaidOnceAndUnlocked() {
        logIn("10001");
        View page = pay(openVideo("雨后散步", 0));
        await("the video unlocked", () -> page.findViewById(R.id.small_videoitem_lock).getVisibility() == View.GONE);
        // 10001 is expected to start with 120 coins, so one payment of 20 leaves 100.
        assertEquals(120 - 20, backend.state().userInfo.of("10001").balance);
    }

    @Test
    public void tooFewCoinsLeaveAPricedVideoLocked() {
        // A new user from newUser, with perfect_info_status set to 1 before logging in.
        State.User user = backend.state().newUser();
        user.perfect_info_status = 1;
        logIn(user.user_id);
        View page = pay(openVideo("雨后散步", 0));
        // The lock stays visible and the balance stays 0, so the refused payment changed nothing.
        assertEquals(View.VISIBLE, page.findViewById(R.id.small_videoitem_lock).getVisibility());
        assertEquals(0, backend.state().userInfo.of(user.user_id).balance);
    }
}
