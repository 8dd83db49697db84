/*
 * Drives quick match from the 交友 page for a plain account. The bottom switch is tapped at once and
 * the route is checked. QuickMatchActivity is then built by hand, and the looper is advanced until
 * the matched nickname shows. After two more seconds the button row must be visible, and its video
 * button must route a call to the matched user.
 */
package com.yr.makefriend.business.quickmatch;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.makefriend.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** F7: quick match from the 交友 page's bottom switch finds a free goddess; the call button calls her. */
@RunWith(RobolectricTestRunner.class)
public class QuickMatchActivityTest extends FriendPageTest {

    @Test
    public void matchesAFreeGoddessAndCallsHer() {
        logIn(USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        // The switch starts on 速配.
        home.getView().findViewById(R.id.iv_bottom_switch).performClick();
        // No idle comes before the tap. That differs from heart select, which needs the switch to
        // change first.
        expectRoute("/make_friend/quick_match");
        Intent intent = new Intent(app, QuickMatchActivity.class);
        QuickMatchActivity match = Robolectric.buildActivity(QuickMatchActivity.class, intent).setup().get();

        // 安安 is the only goddess neither live nor in a call.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        TextView name = match.findViewById(R.id.tv_godness_nickname);
        // The nickname is polled until the match result reaches the screen.
        await("the match", () -> "安安".contentEquals(name.getText()));
        // The button row is only expected to be visible after a further two seconds of looper time
        // following the match.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(View.VISIBLE, match.findViewById(R.id.ll_button_bg).getVisibility());

        // The button routes a p2p call whose int remote_uid must be the matched user's id.
        match.findViewById(R.id.bt_send_voide).performClick();
        assertEquals(20008, expectRoute("/av_chat/p2p_av_chat").getExtras().getInt("remote_uid"));
    }
}
