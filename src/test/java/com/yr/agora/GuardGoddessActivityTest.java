/*
 * Tests the fans club and guard screen opened through AppRoutes for ANCHOR, with both join options
 * switched on in the app's init data. One user with 1100 coins joins the club, must show up at the
 * end of the member list, buys the recommended guard level and then quits the club. Each step is
 * checked against the backend's balance or its fans club members.
 */
package com.yr.agora;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yr.agora.guard.GuardGoddessActivity;
import com.yr.agora.guard.team.member.GuardTeamMemberFragment;
import com.yr.base.BaseBizAppLike;
import com.yr.usermanager.model.FansClubConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A7: an anchor's fans club and guards, opened by the room's route av_chat/guard_goddess_dialog. */
@RunWith(RobolectricTestRunner.class)
public class GuardGoddessActivityTest extends RoomExtrasTest {

    /**
     * Takes the first member page among the screen's own fragments; none fails the test.
     */
    private static GuardTeamMemberFragment memberPage(GuardGoddessActivity screen) {
        for (Fragment page : screen.getSupportFragmentManager().getFragments()) {
            if (page instanceof GuardTeamMemberFragment) {
                return (GuardTeamMemberFragment) page;
            }
        }
        throw new AssertionError("no member page");
    }

    @Test
    public void joiningTheClubAndBuyingAGuardArePaidAndShowInTheMembers() {
        // Both join tabs on, as the main screen leaves the index settings.
        BaseBizAppLike.getInstance().getAppInitData().setFansclub_config(
                new Gson().fromJson("{\"open_fans\":1,\"open_guard\":1}", FansClubConfig.class));
        // 1100 coins pay for the club and the guard: 1100 minus 30 is 1070, minus 1000 leaves 70.
        String user = newUserWithCoins(1100);
        AppRoutes.openGuardGoddessDialog(app, ANCHOR, false);
        // The route only starts the screen; it is built here from the Intent it started.
        GuardGoddessActivity screen = start(nextScreen(GuardGoddessActivity.class));
        View root = screen.getWindow().getDecorView();

        // The wait ends once the offer text with its price shows.
        await("the fans club offer", () -> findText(root, "加入真爱粉 （30米币/30天）") != null);
        findText(root, "加入真爱粉 （30米币/30天）").performClick();
        await("the club joined", () -> balance(user) == 1070);
        RecyclerView members = memberPage(screen).getView().findViewById(R.id.rv_guard_member_list);
        // A list binds only the rows in view, so each poll scrolls to the last row, where the new
        // member is looked for.
        await("the new member in the list", () -> {
            members.scrollToPosition(members.getAdapter().getItemCount() - 1);
            return findText(members, "新来的") != null;
        });

        // The recommended guard level (白银骑士) at its first price.
        TextView price = screen.findViewById(R.id.tv_need_price);
        // The guard's price must show 1000 before the purchase.
        assertEquals("1000", price.getText().toString());
        click(screen, R.id.tv_join_guard_team);
        await("the guard bought", () -> balance(user) == 70);
        // Read once the backend is done with the purchase: it takes the price before it sets the level.
        synchronized (backend.state()) {
            assertEquals(3, backend.state().roomExtras.fansClubs.get(ANCHOR).members.get(user).level);
        }

        // Quitting the club (QuitTeamDialog's quit button) takes the user out of the members.
        await("the quit entry", () -> screen.findViewById(R.id.tv_quit_club).isShown());
        // The quit entry opens a dialog; its iv_close view is the button that quits.
        click(screen, R.id.tv_quit_club);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.iv_close).performClick();
        // The user must be gone from the backend's members of ANCHOR.
        await("the club quit", () -> !backend.state().roomExtras.fansClubs.get(ANCHOR).members.containsKey(user));
    }
}
