/*
 * Plays PK battles between two live anchors on one device. Once one broadcast is started, the test
 * logs the other anchor in on the IM and starts its broadcast, then logs the first anchor back in
 * so the IM events reach her room. Invitations are posted to the backend as the other anchor,
 * accepted in the arena screen, and followed through the backend's Pk record: response, connect,
 * finished and winner. Gifts are posted as USER against a room's record id, and time is advanced
 * on the main looper. The other tests check the PK button, a random match, and that an invitation
 * refusal set in the arena carries into the next broadcast.
 */
package com.yr.agora.anchor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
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
 * given more coins wins; its donors and records show. A battle left to run counts down in both
 * rooms and ends when its time is up. 晴天's broadcast offers PK from its start, and a random match
 * invites another anchor; invitations she turns off in the arena she turns on again in her next
 * broadcast.
 */
@RunWith(RobolectricTestRunner.class)
public class PkTest extends AnchorTest {

    /** An anchor of the seed, live in room 5001. */
    private static final String OTHER = "20001";

    @Test
    public void anAcceptedBattleEndsWithAWinner() throws Exception {
        // startBroadcast creates the new anchor and leaves its id in the field anchor, which the
        // rest of the test uses.
        LiveRoomActivity room = startBroadcast("晚安电台");
        // 月亮's phone broadcasts too.
        logInWithIm(OTHER);
        broadcast(OTHER, "月亮电台");
        // The first anchor is logged back in on the IM, because only one IM login holds at a time
        // and the invitation must reach her room.
        logInWithIm(anchor);
        // The invitation, posted as the other anchor, opens the arena screen on this phone.
        postAs(OTHER, "/v1/pk/invite", "to_uid=" + anchor + "&type=1&anchor_type=1");
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        // This is the test's first and only Pk record; the waits below poll its fields as the
        // backend updates them.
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
        // The gift goes into the anchor's own room, so it counts for her side of the battle.
        postAs(USER, "/v1/live/gift", "record_id=" + recordId + "&gift_id=1&num=1");
        // The anchor's donors, from the first of its side's PK ranks.
        RecyclerView ranks = room.findViewById(R.id.rv_live_room_left_pk_rank);
        await("the ranks", () -> ranks.getChildCount() > 0);
        // Tapping the first rank entry opens the FightingListDialog, found below by its class's
        // simple name used as the tag.
        ranks.getChildAt(0).performClick();
        idle();
        RecyclerView donors = ((DialogFragment) room.getSupportFragmentManager().findFragmentByTag(FightingListDialog.class.getSimpleName())).getView().findViewById(R.id.rv_list);
        await("the donor", () -> listShows(donors, "小雨"));
        room.findViewById(R.id.im_liveroom_more_button).performClick();
        idle();
        DialogFragment menu = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(PkSettingDialog.class.getSimpleName());
        menu.getView().findViewById(R.id.ll_pk_setting).performClick();
        // The confirm dialog's text and its button share one label, so the button is found by that
        // text within the dialog's window.
        tapText(awaitDialog("关闭PK").getWindow().getDecorView(), "关闭PK");
        await("the result", () -> pk.winner != null);
        // The anchor wins because only her side received a gift.
        assertEquals(anchor, pk.winner);
        // The result, once the room has it, shows for 3 s; then the room is back to its live page.
        View pkButton = room.findViewById(R.id.im_liveroom_pk);
        // Each poll advances the main looper by 1 s, so the 3 s result display runs out within a
        // few polls and the PK button shows again.
        await("the live page", () -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return pkButton.isShown();
        });

        // The record of the battle, from the PK button's arena.
        click(room, R.id.im_liveroom_pk);
        PKArenaActivity records = start(nextScreen(PKArenaActivity.class));
        click(records, R.id.tv_pk_record);
        await("the record", () -> listShows(records.findViewById(R.id.rv_user_list), "月亮"));
        // The anchor has one battle won so far.
        assertEquals("胜利场次：1", ((TextView) records.findViewById(R.id.tv_win_num)).getText().toString());
    }

    @Test
    public void aBattleEndsWhenItsTimeIsUp() throws Exception {
        // The backend's battles last 5 s here.
        backend.state().anchor.pkSeconds = 5;
        LiveRoomActivity room = startBroadcast("晚安电台");
        logInWithIm(OTHER);
        LiveRoomActivity otherRoom = broadcast(OTHER, "月亮电台");
        logInWithIm(anchor);
        postAs(OTHER, "/v1/pk/invite", "to_uid=" + anchor + "&type=1&anchor_type=1");
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        AnchorState.Pk pk = backend.state().anchor.pks.get(0);
        click(arena, R.id.btn_accept_pk);
        // Both rooms count down the seconds left, whole ones, from the battle's length.
        await("the count-down in both rooms", () -> secondsLeft(room) >= 4 && secondsLeft(otherRoom) >= 4);
        assertTrue(secondsLeft(room) <= 5 && secondsLeft(otherRoom) <= 5);

        // A viewer gives 月亮 a rose; the time runs out and the backend ends the battle.
        postAs(USER, "/v1/live/gift", "record_id=" + backend.state().live.livingRoomOf(OTHER).record_id + "&gift_id=1&num=1");
        // Advancing 5 s of looper time uses up a battle with at most 5 s left, so both timers then
        // read 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("00:00", text(room, R.id.tv_pk_timer));
        assertEquals("00:00", text(otherRoom, R.id.tv_pk_timer));
        await("the result in both rooms", () -> room.findViewById(R.id.rl_pk_result_main).isShown() && otherRoom.findViewById(R.id.rl_pk_result_main).isShown());
        // The other anchor wins because she alone got a gift.
        assertEquals(OTHER, pk.winner);
        // Each room marks the loser's side: the anchor's own (left) in hers, the opponent's in 月亮's.
        assertTrue(room.findViewById(R.id.im_pk_result_rank_left).isShown());
        assertTrue(otherRoom.findViewById(R.id.im_pk_result_rank_right).isShown());
    }

    @Test
    public void anAnchorsBroadcastOffersPkFromItsStart() throws Exception {
        // Seed account 10003 is logged in on the IM first, because startBroadcast given an id
        // creates no account.
        logInWithIm("10003");
        LiveRoomActivity room = startBroadcast("10003", "晴天的歌");
        // Her broadcast's item has come in: it keeps the PK button.
        await("the broadcast's item", () -> "晴天".contentEquals(((TextView) room.findViewById(R.id.tv_name)).getText()));
        // The check is on the view's own visibility flag, VISIBLE, rather than on isShown.
        assertEquals(View.VISIBLE, room.findViewById(R.id.im_liveroom_pk).getVisibility());
        click(room, R.id.im_liveroom_pk);
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        // Random match is selected before btn_pk, so the invitation goes to an anchor the backend
        // picks; only its sender is checked.
        click(arena, R.id.tv_pk_by_random);
        click(arena, R.id.btn_pk);
        await("the invitation", () -> backend.state().anchor.pks.size() == 1);
        assertEquals("10003", backend.state().anchor.pks.get(0).from);
    }

    @Test
    public void invitationsTurnedOffAreTurnedOnAgainInTheNextBroadcast() throws Exception {
        logInWithIm("10003");
        LiveRoomActivity room = startBroadcast("10003", "晴天的歌");
        click(room, R.id.im_liveroom_pk);
        click(start(nextScreen(PKArenaActivity.class)), R.id.ll_refuse_invited);
        // pkOff holds the ids of anchors who turned invitations off, and the tap in the arena adds
        // hers.
        await("invitations off", () -> backend.state().anchor.pkOff.contains("10003"));
        // The notice dialog is closed so it does not cover the room for the taps that follow.
        awaitDialog("我知道了").findViewById(com.yr.uikit.R.id.tv_dialog_positive).performClick();

        // She ends the broadcast and starts the next: its PK button leads to the arena, where the
        // refusal stands ticked, and she unticks it.
        click(room, R.id.iv_hang_up);
        awaitDialog("是否要结束直播？").findViewById(com.yr.uikit.R.id.tv_dialog_positive).performClick();
        await("the end of the broadcast", () -> backend.state().live.livingRoomOf("10003") == null);
        // broadcast is used rather than startBroadcast because she is already logged in and the
        // main screen is open. Her living room is null after the end, so the wait inside accepts
        // any new room.
        LiveRoomActivity next = broadcast("10003", "晴天的新歌");
        click(next, R.id.im_liveroom_pk);
        PKArenaActivity arena = start(nextScreen(PKArenaActivity.class));
        // The refusal is still ticked in the new broadcast's arena, so the setting outlived the
        // first broadcast.
        assertTrue(arena.findViewById(R.id.iv_refuse_invited).isSelected());
        click(arena, R.id.ll_refuse_invited);
        await("invitations on", () -> !backend.state().anchor.pkOff.contains("10003"));
        // One tap clears the refusal both in the backend and on the screen.
        assertFalse(arena.findViewById(R.id.iv_refuse_invited).isSelected());
    }

    private static String text(LiveRoomActivity room, int id) {
        return ((TextView) room.findViewById(id)).getText().toString();
    }

    /** The seconds the room's PK timer (mm:ss) shows, -1 while it shows none. */
    private static int secondsLeft(LiveRoomActivity room) {
        String[] time = text(room, R.id.tv_pk_timer).split(":");
        // Only an mm:ss text splits into two parts, so "01:05" gives 1*60+5 = 65, and any other
        // text gives -1.
        return time.length == 2 ? Integer.parseInt(time[0]) * 60 + Integer.parseInt(time[1]) : -1;
    }
}
