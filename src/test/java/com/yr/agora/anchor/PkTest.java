package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;

import androidx.fragment.app.DialogFragment;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkSettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.AnchorState;

/**
 * A18: another live anchor's PK invitation reaches the anchor, who accepts it; the anchor ends the
 * battle from the PK menu, and the side given more coins wins.
 */
@RunWith(RobolectricTestRunner.class)
public class PkTest extends AnchorTest {

    /** An anchor of the seed, live in room 5001. */
    private static final String OTHER = "20001";

    @Test
    public void anAcceptedBattleEndsWithAWinner() throws Exception {
        LiveRoomActivity room = startBroadcast("晚安电台");
        postAs(OTHER, "/v1/pk/invite", "to_uid=" + anchor + "&type=1&anchor_type=1");
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        AnchorState.Pk pk = backend.state().anchor.pks.get(0);
        click(arena, R.id.btn_accept_pk);
        await("the acceptance", () -> pk.response == 1);

        int recordId = backend.state().live.livingRoomOf(anchor).record_id;
        postAs(USER, "/v1/live/gift", "record_id=" + recordId + "&gift_id=1&num=1");
        room.findViewById(R.id.im_liveroom_more_button).performClick();
        idle();
        DialogFragment menu = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(PkSettingDialog.class.getSimpleName());
        menu.getView().findViewById(R.id.ll_pk_setting).performClick();
        tapText(awaitDialog("关闭PK").getWindow().getDecorView(), "关闭PK");
        await("the result", () -> pk.winner != null);
        assertEquals(anchor, pk.winner);
    }
}
