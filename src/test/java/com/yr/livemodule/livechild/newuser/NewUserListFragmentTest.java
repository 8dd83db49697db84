/*
 * Opens the LIVE tab straight on the NEW sub-tab and checks that its list shows the new anchors
 * who are live, in the order the server returns them. Tapping one must route to its room by record
 * id.
 */
package com.yr.livemodule.livechild.newuser;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.livemodule.LiveTabTest;
import com.yr.livemodule.R;
import com.yr.livemodule.live.LiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V3: the live rooms of new anchors, latest broadcast first. */
@RunWith(RobolectricTestRunner.class)
public class NewUserListFragmentTest extends LiveTabTest {

    @Test
    public void showsNewAnchorsLiveNow() {
        logIn(USER, false);
        // NEW is the default sub-tab here, so the page is found without tapping any tab.
        LiveFragment live = openLiveTab("NEW");

        RecyclerView list = page(live, NewUserListFragment.class).getView().findViewById(R.id.rv_user_list);
        // 安安 is new too, but not live.
        awaitAnchors(list, "小溪", "糖糖", "小鹿");

        tapAnchor(list, "小鹿");
        assertEquals("5004", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
