/*
 * Checks the medal a user earns by entering a first live room. After enterFirstRoom the award
 * screen is built from medalScreen; its wear button must close it and make the backend record the
 * medal as worn. The medal wall then must list the medal as earned in its second tab and show its
 * details dialog.
 */
package com.yr.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.yr.agora.dialog.medal.achievement.AchievementMedalListActivity;
import com.yr.usermanager.model.MedalBean;
import org.robolectric.shadows.ShadowDialog;
import com.yr.agora.dialog.medal.globaldialog.GlobalMedalDialogActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A14: the medal a first room earns, as its award notice shows it, worn, and on the medal wall. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMedalDialogActivityTest extends RoomExtrasTest {

    @Test
    public void theFirstRoomEarnsAMedalThatIsWorn() {
        String user = newUserWithCoins(0);
        enterFirstRoom();
        GlobalMedalDialogActivity screen = start(medalScreen);
        // The award screen must show the medal's name.
        assertTrue(findText(screen.getWindow().getDecorView(), "初来乍到") != null);

        click(screen, R.id.iv_medal_use);
        // Wearing the medal closes the award screen.
        await("the medal worn", () -> screen.isFinishing());
        // The backend records the worn medal by its id.
        assertEquals(402, backend.state().roomExtras.of(user).wornMedal);

        // The medal wall (as MedalDialog opens it): the earned medal in its tab, complete, and its details.
        AchievementMedalListActivity wall = start(new Intent(app, AchievementMedalListActivity.class));
        await("the tabs", () -> findText(wall.getWindow().getDecorView(), "成就勋章") != null);
        ((RecyclerView) wall.findViewById(R.id.rv_medal_tab)).getChildAt(1).performClick();
        RecyclerView grid = wall.findViewById(R.id.rv_medal_list);
        // The grid fills only after the second tab is tapped and its data has loaded.
        await("the medal", () -> findText(grid, "初来乍到") != null);
        // The first medal of the grid must have is_get set to 1.
        assertEquals(1, ((MedalBean) ((BaseQuickAdapter) grid.getAdapter()).getItem(0)).getIs_get());
        grid.getChildAt(0).performClick();
        // The details dialog must show both the medal's task text and the count 1/1.
        await("its details, complete", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "第一次进入直播间") != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "1/1") != null);
    }
}
