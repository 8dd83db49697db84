/*
 * Seeds a new anchor's fans club in the backend with a name and one member, opens the anchor's
 * live hub by its route and waits for the club's name. It then checks the member count label, taps
 * the start-live entry and expects the route to the broadcast setup screen.
 */
package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.mylive.MyLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.RoomExtrasState;

/** A15: the anchor's live hub shows the fans club and leads to setting up a broadcast. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveTest extends AnchorTest {

    @Test
    public void theHubShowsTheClubAndOpensTheSetup() {
        String anchor = newAnchor();
        RoomExtrasState.FansClub club = backend.state().roomExtras.clubOf(anchor, ANCHOR_NAME);
        club.short_name = "小美";
        // There is one member, so the count label reads 1 followed by its unit.
        club.members.put(USER, new RoomExtrasState.Member());

        MyLiveActivity hub = openRoute("/av_chat/open_my_live");
        TextView name = hub.findViewById(R.id.tv_fan_name);
        await("the club's name", () -> "小美".contentEquals(name.getText()));
        assertEquals("1位", ((TextView) hub.findViewById(R.id.tv_fun_num)).getText().toString());

        click(hub, R.id.ll_start_live);
        // Only the route is checked; the setup screen itself is not started here.
        expectRoute("/av_chat/open_liveroom_setting");
    }
}
