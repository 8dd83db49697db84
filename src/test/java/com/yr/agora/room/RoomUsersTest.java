/*
 * Puts the account among the managers of room 20001, viewer 10002 online and 10004 muted under
 * record 5001, and 60 coins given by 10002, all in the backend state. It then drives the room
 * screen through the user list dialog. Both tests log in, enter the room and call openLists, which
 * waits for the manager flag before it taps the viewer count. anyListShows and collect walk the
 * dialog's view tree for every rv_user_list. The card test goes on from the online list to the
 * viewer's info dialog and its action sheet, and checks that the mute reached the backend.
 */
package com.yr.agora.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.liveroom.dialog.LiveRoomUserInfoDialog;
import com.yr.agora.liveroom.dialog.UserListDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.HashMap;

/**
 * A6: the room's lists (online, rank, muted); A5, A14: a viewer's card, with his medal count, from
 * which a manager mutes the viewer. The account manages 月亮's room; 阿杰 watches and gave 60
 * coins; 微风 is muted.
 */
@RunWith(RobolectricTestRunner.class)
public class RoomUsersTest extends LiveRoomScreenTest {

    @Before
    public void aRoomWithViewers() {
        // Managers and given are keyed by the room id string "20001", viewers and muted by the
        // record id 5001; computeIfAbsent keeps whatever the shared state already holds and only
        // adds to it.
        backend.state().room.managers.computeIfAbsent("20001", k -> new java.util.LinkedHashSet<>()).add(USER);
        backend.state().room.viewers.computeIfAbsent(5001, k -> new java.util.LinkedHashSet<>()).add("10002");
        backend.state().room.muted.computeIfAbsent(5001, k -> new java.util.LinkedHashSet<>()).add("10004");
        backend.state().room.given.computeIfAbsent("20001", k -> new HashMap<>()).put("10002", 60);
    }

    @Test
    public void theListsShowViewersGiversAndMutedUsers() {
        logInWithIm(USER);
        View lists = openLists(enterRoom(ROOM));
        await("the online viewer", () -> listShows(lists.findViewById(R.id.rv_online_user_list), "阿杰"));
        await("the giver", () -> anyListShows(lists, "阿杰", "60"));
        // A null second text skips the second check, so any list showing 微风 passes.
        await("the muted user", () -> anyListShows(lists, "微风", null));
    }

    @Test
    public void aManagerMutesAViewerFromTheCard() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);
        View lists = openLists(room);
        RecyclerView online = lists.findViewById(R.id.rv_online_user_list);
        await("the online viewer", () -> listShows(online, "阿杰"));
        tapText(online, "阿杰");

        // The card is looked up again on each poll because the dialog fragment shows some time
        // after the tap; the checks run in order, so card(room) is known non-null before getView
        // is called.
        await("the card", () -> card(room) != null && card(room).getView() != null && findText(card(room).getView(), "阿杰") != null);
        // His medals: 初来乍到, from his first entry into a room.
        assertEquals("1", ((TextView) card(room).getView().findViewById(R.id.tv_medal_number)).getText().toString());
        // The action sheet is a separate dialog, found by its option text, and the mute lands
        // under record 5001, the same key the setup used for 微风.
        card(room).getView().findViewById(R.id.im_action_sheet_button).performClick();
        tapText(awaitDialog("禁言（24h)").getWindow().getDecorView(), "禁言（24h)");
        await("the viewer muted", () -> backend.state().room.muted.get(5001).contains("10002"));
        assertTrue(backend.state().room.muted.get(5001).contains("10002"));
    }

    private static DialogFragment card(LiveSlideDetailActivity room) {
        // Found by the tag equal to the dialog class's simple name; null while no such fragment is
        // added.
        return (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(LiveRoomUserInfoDialog.class.getSimpleName());
    }

    private View openLists(LiveSlideDetailActivity room) {
        // The room asks for the account's manager rights only once it shows the anchor, and the
        // lists take them when opened: a person taps after the reply, the test waits for it.
        await("the manager rights", () -> (Boolean) field(field(field(room, "liveProxy"), "portrait"), "mIsManager"));
        room.findViewById(R.id.tv_user_list_number).performClick();
        // idle lets the click's queued work run, so the UserListDialog is in the fragment manager
        // before the lookup below.
        idle();
        DialogFragment dialog = (DialogFragment) room.getSupportFragmentManager().findFragmentByTag(UserListDialog.class.getSimpleName());
        await("the lists", () -> dialog.getView() != null);
        return dialog.getView();
    }

    /** Whether one of the lists (rv_user_list of each tab) shows a row with these texts. */
    private static boolean anyListShows(View root, String text, String other) {
        // Collects every rv_user_list under root, one per tab, then asks listShows for each text
        // separately, so both texts need only be in the same list, not in one row.
        java.util.List<View> found = new java.util.ArrayList<>();
        collect(root, found);
        for (View list : found) {
            if (listShows((RecyclerView) list, text) && (other == null || listShows((RecyclerView) list, other))) {
                return true;
            }
        }
        return false;
    }

    private static void collect(View view, java.util.List<View> lists) {
        // A matching view is added without looking inside it; a view that is neither a match nor a
        // ViewGroup ends that branch.
        if (view.getId() == R.id.rv_user_list) {
            lists.add(view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                collect(((android.view.ViewGroup) view).getChildAt(i), lists);
            }
        }
    }
}
