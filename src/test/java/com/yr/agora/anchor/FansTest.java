/*
 * Exercises the anchor's fans club management. The test seeds the new anchor's club in the backend
 * with two members, renames the club through the hub's modify screen and waits for the backend's
 * short_name to change. It then opens the fan list, selects the second row and removes it. Finally
 * the backend's member map is checked directly.
 */
package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.mylive.FansAdapter;
import com.yr.agora.business.mylive.FansListActivity;
import com.yr.agora.business.mylive.ModifyActivity;
import com.yr.agora.business.mylive.MyLiveActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.RoomExtrasState;

/** A19: the anchor renames the fans club and removes a fan from it. */
@RunWith(RobolectricTestRunner.class)
public class FansTest extends AnchorTest {

    @Test
    public void theClubIsRenamedAndARemovedFanLeavesIt() {
        String anchor = newAnchor();
        // clubOf returns the anchor's club record in the backend, which the test changes directly;
        // the waits below read the same object.
        RoomExtrasState.FansClub club = backend.state().roomExtras.clubOf(anchor, ANCHOR_NAME);
        for (String fan : new String[]{"10001", "10002"}) {
            club.members.put(fan, new RoomExtrasState.Member());
            // Each member record carries its own user_id, set to the key it is stored under.
            club.members.get(fan).user_id = fan;
        }
        MyLiveActivity hub = openRoute("/av_chat/open_my_live");

        click(hub, R.id.ll_modify_name);
        ModifyActivity modify = start(nextScreen(ModifyActivity.class));
        ((EditText) modify.findViewById(R.id.et_content)).setText("萌团");
        click(modify, com.yr.uikit.R.id.tv_top_bar_right);
        await("the new name", () -> "萌团".equals(club.short_name));

        click(hub, R.id.ll_fans);
        FansListActivity fans = start(nextScreen(FansListActivity.class));
        RecyclerView list = fans.findViewById(R.id.rcv_items);
        FansAdapter adapter = (FansAdapter) list.getAdapter();
        await("the fans", () -> adapter.getData().size() == 2);
        click(fans, com.yr.uikit.R.id.tv_top_bar_right);
        // The second row is selected. The check below that 10001 remains relies on the list
        // showing the fans in the order they were added.
        list.getChildAt(1).findViewById(R.id.iv_select).performClick();
        click(fans, R.id.tv_remove);
        await("the fan removed", () -> adapter.getData().size() == 1);
        // The backend's own map is checked, not only the adapter, so the removal is known to have
        // reached the server.
        assertEquals(1, club.members.size());
        assertNotNull(club.members.get("10001"));
    }
}
