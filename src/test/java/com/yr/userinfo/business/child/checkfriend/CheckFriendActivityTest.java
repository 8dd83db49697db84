/*
 * Opens fans and footprints from the MINE tab's counters. It first waits for each counter to load,
 * then taps its container and checks that the opened screen shows the same number with the
 * matching label. The fans test reads the nicknames from the laid-out rows. The footprints test,
 * for a new account, expects zero and the empty tip.
 */
package com.yr.userinfo.business.child.checkfriend;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.index.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Fans, visitors and footprints (U7), opened from the MINE tab's counters.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckFriendActivityTest extends MineScreensTest {

    @Test
    public void fansCounterOpensTheFansList() throws Exception {
        loginWithMobile("13800000001");
        View mine = openTab("MINE", null, PersonalFragment.class).getView();
        TextView fans = mine.findViewById(R.id.tv_fans_number);
        // The counter shows "2" once the user's numbers have loaded. Tapping before that could
        // open the list too early.
        await("the counters to load", () -> "2".contentEquals(fans.getText()));
        mine.findViewById(R.id.u_my_fans_container).performClick();
        CheckFriendActivity screen = start(nextScreen(CheckFriendActivity.class));
        TextView number = screen.findViewById(R.id.number_value);
        // The list screen shows its own count, which must match the counter on MINE.
        await("the fans to load", () -> "2".contentEquals(number.getText()));
        assertEquals("个粉丝", ((TextView) screen.findViewById(R.id.number_text)).getText().toString());
        RecyclerView list = screen.findViewById(R.id.friend_fans_recycle_list);
        // Rows only exist after layout, so the condition advances the clock through laidOut before
        // it counts names.
        await("the list to show", () -> names(laidOut(list)).size() == 2);
        List<String> names = names(list);
        assertEquals(true, names.contains("阿杰") && names.contains("晴天"));
    }

    /** The nicknames the list shows, one per user row. */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.visit_time);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Lets the frame that lays out the list run (frames wait for the clock to move on). */
    private static RecyclerView laidOut(RecyclerView list) {
        // Same 20 ms step as the inherited generic laidOut. This private RecyclerView overload is
        // chosen for list arguments in this class.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list;
    }

    @Test
    public void footprintsOfANewAccountAreEmpty() throws Exception {
        loginWithMobile("13800000099");
        View mine = openTab("MINE", null, PersonalFragment.class).getView();
        TextView foot = mine.findViewById(R.id.tv_foot_number);
        // A new account has no footprints, so the counter must read "0" before it is tapped.
        await("the counters to load", () -> "0".contentEquals(foot.getText()));
        mine.findViewById(R.id.u_tracks_container).performClick();
        CheckFriendActivity screen = start(nextScreen(CheckFriendActivity.class));
        TextView number = screen.findViewById(R.id.number_value);
        await("the footprints to load", () -> "0".contentEquals(number.getText()));
        assertEquals("个足迹", ((TextView) screen.findViewById(R.id.number_text)).getText().toString());
        // With zero footprints, the empty tip is the visible content.
        assertEquals(android.view.View.VISIBLE, screen.findViewById(R.id.empty_tip).getVisibility());
    }
}
