package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.live.liveroom.pk.view.PKArenaActivity;
import com.yr.agora.business.live.liveroom.pk.view.dialog.FightingListDialog;
import com.yr.agora.business.live.liveroom.pk.view.dialog.PkSettingDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.AnchorState;

/**
 * A18: another live anchor's PK invitation reaches the anchor, who accepts it; the two rooms'
 * media merge in time (no 合流超时); the anchor ends the battle from the PK menu, and the side
 * given more coins wins; its donors and records show. 晴天's broadcast offers PK from its start,
 * and a random match invites another anchor.
 */
@RunWith(RobolectricTestRunner.class)
public class PkTest extends AnchorTest {

    /** An anchor of the seed, live in room 5001. */
    private static final String OTHER = "20001";

    @Test
    public void anAcceptedBattleEndsWithAWinner() throws Exception {
        LiveRoomActivity room = startBroadcast("晚安电台");
        // 月亮's phone broadcasts too.
        logInWithIm(OTHER);
        broadcast(OTHER, "月亮电台");
        logInWithIm(anchor);
        postAs(OTHER, "/v1/pk/invite", "to_uid=" + anchor + "&type=1&anchor_type=1");
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        AnchorState.Pk pk = backend.state().anchor.pks.get(0);
        click(arena, R.id.btn_accept_pk);
        await("the acceptance", () -> pk.response == 1);
        // Each room relays its media into the other's channel, where the other room sees it join
        // within the 20 s it gives the merge: the merge is reported and the battle goes on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        await("the merge", () -> pk.connect == 1);
        assertFalse(ShadowToast.showedToast("合流超时"));
        assertFalse(pk.finished);

        int recordId = backend.state().live.livingRoomOf(anchor).record_id;
        postAs(USER, "/v1/live/gift", "record_id=" + recordId + "&gift_id=1&num=1");
        // The anchor's donors, from the first of its side's PK ranks.
        RecyclerView ranks = room.findViewById(R.id.rv_live_room_left_pk_rank);
        await("the ranks", () -> ranks.getChildCount() > 0);
        ranks.getChildAt(0).performClick();
        idle();
        RecyclerView donors = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(FightingListDialog.class.getSimpleName())).getView().findViewById(R.id.rv_list);
        await("the donor", () -> listShows(donors, "小雨"));
        room.findViewById(R.id.im_liveroom_more_button).performClick();
        idle();
        DialogFragment menu = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(PkSettingDialog.class.getSimpleName());
        menu.getView().findViewById(R.id.ll_pk_setting).performClick();
        tapText(awaitDialog("关闭PK").getWindow().getDecorView(), "关闭PK");
        await("the result", () -> pk.winner != null);
        assertEquals(anchor, pk.winner);

        // The record of the battle, from the PK button's arena.
        click(room, R.id.im_liveroom_pk);
        PKArenaActivity records = start(nextScreen(PKArenaActivity.class));
        click(records, R.id.tv_pk_record);
        await("the record", () -> listShows(records.findViewById(R.id.rv_user_list), "月亮"));
        assertEquals("胜利场次：1", ((TextView) records.findViewById(R.id.tv_win_num)).getText().toString());
    }

    @Test
    public void anAnchorsBroadcastOffersPkFromItsStart() throws Exception {
        logInWithIm("10003");
        LiveRoomActivity room = startBroadcast("10003", "晴天的歌");
        // Her broadcast's item has come in: it keeps the PK button.
        await("the broadcast's item", () -> "晴天".contentEquals(((TextView) room.findViewById(R.id.tv_name)).getText()));
        assertEquals(View.VISIBLE, room.findViewById(R.id.im_liveroom_pk).getVisibility());
        click(room, R.id.im_liveroom_pk);
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        click(arena, R.id.tv_pk_by_random);
        click(arena, R.id.btn_pk);
        await("the invitation", () -> backend.state().anchor.pks.size() == 1);
        assertEquals("10003", backend.state().anchor.pks.get(0).from);
    }
}
