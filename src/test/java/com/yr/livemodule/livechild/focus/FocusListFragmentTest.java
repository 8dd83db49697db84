/*
 * Adds two follows to the backend's record of the user before logging in. It then opens the follow
 * tab and checks that only followed anchors who are live are listed, in the server's order, and
 * that tapping a card routes to its room.
 */
package com.yr.livemodule.livechild.focus;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.livemodule.LiveTabTest;
import com.yr.livemodule.R;
import com.yr.livemodule.live.LiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V2: the live rooms of the anchors the user follows. */
@RunWith(RobolectricTestRunner.class)
public class FocusListFragmentTest extends LiveTabTest {

    @Test
    public void showsTheRoomsOfFollowedAnchorsThatAreLive() {
        // 10001 follows 10002 (not an anchor) and 晴天 (live); now also 月亮 (live) and 安安 (offline).
        backend.state().userInfo.of(USER).follows.add("20001");
        // The follows change before logIn and openLiveTab, so the tab's first request already sees
        // them.
        backend.state().userInfo.of(USER).follows.add("20008");
        logIn(USER, false);
        LiveFragment live = openLiveTab("RECOMMEND");
        tapTab(live, "关注");

        RecyclerView list = page(live, FocusListFragment.class).getView().findViewById(R.id.rv_user_list);
        // The offline followed account and the non-anchor follow are left out of the expected
        // list; requiring exactly two names is what proves they are filtered.
        awaitAnchors(list, "月亮", "晴天");

        tapAnchor(list, "晴天");
        assertEquals("5003", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
