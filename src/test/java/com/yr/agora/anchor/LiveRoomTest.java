/*
 * Starts a new anchor's broadcast and sends a gift into it as the seed user USER through the
 * backend, then waits for the gift's name in the room's chat list. It then ends the broadcast
 * through the hang-up confirm dialog. Finally it checks the closing page, the credit it shows, and
 * that the backend no longer has a living room for the anchor.
 */
package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A17: a viewer's gift reaches the anchor's room; ending the broadcast closes the room. */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest extends AnchorTest {

    @Test
    public void aViewersGiftShowsAndTheEndedBroadcastLeavesTheLists() throws Exception {
        LiveRoomActivity room = startBroadcast("晚安电台");
        int recordId = backend.state().live.livingRoomOf(anchor).record_id;

        // The gift is posted as another user's app would send it, against the record id of the
        // anchor's living room.
        postAs(USER, "/v1/live/gift", "record_id=" + recordId + "&gift_id=1&num=1");
        await("the gift in the chat", () -> listShows(room.findViewById(R.id.rv_chat_List), "玫瑰"));

        room.findViewById(R.id.iv_hang_up).performClick();
        Dialog confirm = awaitDialog("是否要结束直播？");
        confirm.findViewById(com.yr.uikit.R.id.tv_dialog_positive).performClick();
        await("the closing page", () -> room.findViewById(R.id.ll_closing_anchor_live_info).getVisibility() == View.VISIBLE);
        assertEquals("10", ((TextView) room.findViewById(R.id.tv_closing_credit)).getText().toString());
        // livingRoomOf returns null once the backend has ended the room.
        assertNull(backend.state().live.livingRoomOf(anchor));
    }
}
