/*
 * Drives heart select from the 交友 page for a plain account. It lets two seconds of main-looper
 * time pass so the bottom switch changes, taps it and checks the route. It then builds
 * HeartSelectActivity by hand with Robolectric and expects exactly one card, whose call button
 * routes a call to that card's user.
 */
package com.yr.makefriend.business.heart.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.makefriend.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** F6: heart select from the 交友 page's bottom switch shows the goddesses free for a call; the call button calls the top card. */
@RunWith(RobolectricTestRunner.class)
public class HeartSelectActivityTest extends FriendPageTest {

    @Test
    public void showsTheFreeGoddessesAndCallsTheTopCard() {
        logIn(USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        // After two seconds the switch turns to 心选.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        home.getView().findViewById(R.id.iv_bottom_switch).performClick();
        // expectRoute only confirms which screen the switch asked for. The activity is started
        // separately on the next line.
        expectRoute("/make_friend/heart_select");
        HeartSelectActivity heart = Robolectric.buildActivity(HeartSelectActivity.class,
                new Intent(app, HeartSelectActivity.class)).setup().get();

        // 安安 is the only goddess with a card who is not live.
        RecyclerView cards = heart.findViewById(R.id.rv_card_list);
        // getChildCount counts the laid-out cards. Requiring exactly 1 also rules out a second
        // free goddess.
        await("安安's card", () -> cards.getChildCount() == 1
                && "安安".contentEquals(((TextView) cards.getChildAt(0).findViewById(R.id.tv_name)).getText()));

        heart.findViewById(R.id.svga_call).performClick();
        // remote_uid travels as an int. 20008 is the id that the profile route carries for 安安
        // elsewhere in these tests.
        assertEquals(20008, expectRoute("/av_chat/p2p_av_chat").getExtras().getInt("remote_uid"));
    }
}
