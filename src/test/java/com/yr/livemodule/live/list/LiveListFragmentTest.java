/*
 * Opens the LIVE tab, taps an appended category tab by its title, then finds that category's
 * LiveListFragment among the tab's child fragments by matching getTitle. The list must show only
 * that category's live anchors, in the server's order. Tapping a card must route to that anchor's
 * room by record id.
 */
package com.yr.livemodule.live.list;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.livemodule.LiveTabTest;
import com.yr.livemodule.R;
import com.yr.livemodule.live.LiveFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V4: a category tab the server appends to the LIVE tab lists that category's live rooms. */
@RunWith(RobolectricTestRunner.class)
public class LiveListFragmentTest extends LiveTabTest {

    @Test
    public void anAppendedCategoryTabListsItsRooms() {
        logIn(USER, false);
        LiveFragment live = openLiveTab("RECOMMEND");
        tapTab(live, "才艺");

        LiveListFragment category = null;
        // The loop keeps the last matching fragment. If none has this title, category stays null
        // and getView below ends in a NullPointerException.
        for (androidx.fragment.app.Fragment fragment : live.getChildFragmentManager().getFragments()) {
            if (fragment instanceof LiveListFragment && "才艺".contentEquals(((LiveListFragment) fragment).getTitle())) {
                category = (LiveListFragment) fragment;
            }
        }
        RecyclerView list = category.getView().findViewById(R.id.rv_user_list);
        // 安安 belongs to it but is not live.
        awaitAnchors(list, "晴天", "小鹿", "小溪");

        tapAnchor(list, "小溪");
        // record_id is read as a string, so it is compared with "5006" rather than a number.
        assertEquals("5006", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
