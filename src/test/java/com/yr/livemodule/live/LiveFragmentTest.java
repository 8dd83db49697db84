/*
 * Checks two entries in the LiveFragment's top area against the routes they request: the search
 * icon, and the floating first-recharge button, whose visibility follows the recharged flag given
 * to logIn. Each test opens the tab on RECOMMEND and reads the requested route through
 * expectRoute.
 */
package com.yr.livemodule.live;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yr.livemodule.LiveTabTest;
import com.yr.livemodule.R;
import com.yr.router.builder.RouteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V5 and V6: the search entry and the floating first-recharge entry of the LIVE tab. */
@RunWith(RobolectricTestRunner.class)
public class LiveFragmentTest extends LiveTabTest {

    @Test
    public void searchOpensTheSearchScreenForLiveRooms() {
        logIn(USER, false);
        LiveFragment live = openLiveTab("RECOMMEND");

        live.getView().findViewById(R.id.iv_search).performClick();
        idle();

        RouteRequest request = expectRoute("/make_friend/search");
        // The type extra must be exactly 3; any other value sent by the search entry fails the
        // test.
        assertEquals(3, request.getExtras().getInt("type"));
    }

    @Test
    public void anAccountThatNeverRechargedGetsTheFirstRechargeEntry() {
        logIn(USER, false);
        LiveFragment live = openLiveTab("RECOMMEND");
        View entry = live.getView().findViewById(R.id.iv_floating_window);
        // With recharged false the entry must be VISIBLE, and it is then clicked through the real
        // view, so the global click check applies.
        assertEquals(View.VISIBLE, entry.getVisibility());

        entry.performClick();
        idle();

        RouteRequest request = expectRoute("/pay/first_recharge");
        assertEquals(0, request.getExtras().getInt("origin"));
        assertEquals(0, request.getExtras().getInt("origin_id"));
    }

    @Test
    public void anAccountThatRechargedHasNoFirstRechargeEntry() {
        logIn(USER, true);
        LiveFragment live = openLiveTab("RECOMMEND");

        // The same account with recharged true must get GONE, not INVISIBLE, so the entry takes no
        // space.
        assertEquals(View.GONE, live.getView().findViewById(R.id.iv_floating_window).getVisibility());
    }
}
