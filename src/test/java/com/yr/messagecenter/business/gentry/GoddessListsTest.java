/*
 * Tests goddess 10003's pages of the MESSAGE tab. page opens MINE first and waits for her player
 * status, then opens MESSAGE, taps the page's title and finds the child fragment of the given
 * type. The first test checks the gentlemen list. 阿杰 is listed and 微风 is not. The auto-call switch
 * flips its label and the backend's stored value. The video button routes a call. The second test
 * checks that inviting 微风 from the players' page shows a toast and stores the invitation on the
 * backend.
 */
package com.yr.messagecenter.business.gentry;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonObject;
import com.yr.messagecenter.ChatScreensTest;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.SessionListFragment;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.userinfo.index.PersonalFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * C11, C12: a goddess's pages of the MESSAGE tab: the gentlemen (men of grade 3 and up) with her
 * auto-call switch and their video call, and every man as a player she invites to a call.
 */
@RunWith(RobolectricTestRunner.class)
public class GoddessListsTest extends ChatScreensTest {

    @Test
    public void listsGentlemenSwitchesAutoCallAndCallsOne() {
        // She logs in as not recharged and not a member. Her goddess pages depend on the user data
        // that page waits for.
        logIn("10003", false, false);
        View page = page("绅士区", GentryListFragment.class);
        View row = rowShowing(list(page), "阿杰");
        // 微风 must be absent here, though the 玩家区 page lists him.
        assertNull(findText(page, "微风"));

        TextView autoCall = page.findViewById(R.id.btn_auto_call);
        assertEquals(View.VISIBLE, autoCall.getVisibility());
        autoCall.performClick();
        await("auto-call on", () -> "停止自动拨打".contentEquals(autoCall.getText()));
        // The backend stores 1 for auto-call on; after the second tap, 2 for off.
        assertEquals(1, (int) backend.state().message.autoCall.get("10003"));
        autoCall.performClick();
        await("auto-call off", () -> "自动拨打".contentEquals(autoCall.getText()));
        assertEquals(2, (int) backend.state().message.autoCall.get("10003"));

        row.findViewById(R.id.im_video_bt).performClick();
        RouteRequest call = expectRoute("/av_chat/p2p_av_chat");
        // The call route carries type 1 and the gentleman's id as int extras.
        assertEquals(1, call.getExtras().getInt("type"));
        assertEquals(10002, call.getExtras().getInt("remote_uid"));
    }

    @Test
    public void invitesAPlayerToACall() {
        logIn("10003", false, false);
        View page = page("玩家区", GameListFragment.class);
        rowShowing(list(page), "微风").findViewById(R.id.im_video_bt).performClick();

        // String.valueOf turns a null latest toast into "null", so the comparison cannot throw.
        await("the invitation", () -> "邀请成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // Only the first stored invitation is read, so it must be the one this tap made.
        JsonObject invitation = backend.state().message.invitations.get(0);
        assertEquals("10003", invitation.get("from_uid").getAsString());
        assertEquals("10004", invitation.get("to_uid").getAsString());
    }

    /** The goddess's page of the MESSAGE tab, opened by a tap on its title. */
    private View page(String title, Class<? extends Fragment> type) {
        // Her pages come with her user data, which the main screen loads: she opens MESSAGE once it is in.
        openTab("MINE", null, PersonalFragment.class);
        // player_status 1 shows her user data has arrived.
        await("her user data", () -> UserSession.getInstance(app).getUserInfo().getPlayer_status() == 1);
        View tab = openTab("MESSAGE", null, SessionListFragment.class).getView();
        // The title may appear only after the tab loads, so it is polled. The click then goes to
        // the title's parent view.
        await("the title " + title, () -> findText(tab, title) != null);
        ((View) findText(tab, title).getParent()).performClick();
        // A one-element array lets the lambda store the fragment it finds, because captured locals
        // must be effectively final.
        Fragment[] page = new Fragment[1];
        // The search covers the child fragments of the fragment tagged MESSAGE. It takes the first
        // fragment of the wanted type, and only once its view exists.
        await(title, () -> (page[0] = ((FragmentActivity) tab.getContext()).getSupportFragmentManager()
                .findFragmentByTag("MESSAGE").getChildFragmentManager().getFragments().stream()
                .filter(type::isInstance).findFirst().orElse(null)) != null && page[0].getView() != null);
        return page[0].getView();
    }

    private static View list(View page) {
        // Both pages keep their rows in rv_video_list.
        return page.findViewById(R.id.rv_video_list);
    }
}
