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
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.usermanager.model.CustomMedalListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A14: the dialog of a newly awarded medal, as the award notice opens it, and the medal wall that holds it. */
@RunWith(RobolectricTestRunner.class)
public class GlobalMedalDialogActivityTest extends RoomExtrasTest {

    @Test
    public void anAwardedMedalIsWorn() {
        String user = newUserWithCoins(0);
        backend.state().roomExtras.of(user).medals.add(402);
        CustomMedalListBean award = new Gson().fromJson("{\"data_list\":[{\"id\":402,\"name\":\"初来乍到\",\"remark\":\"第一次进入直播间\"}]}", CustomMedalListBean.class);
        NavigationHelper.toGlobalMedalDialogActivity(app, award);
        GlobalMedalDialogActivity screen = start(nextScreen(GlobalMedalDialogActivity.class));
        assertTrue(findText(screen.getWindow().getDecorView(), "初来乍到") != null);

        click(screen, R.id.iv_medal_use);
        await("the medal worn", () -> screen.isFinishing());
        assertEquals(402, backend.state().roomExtras.of(user).wornMedal);

        // The medal wall (as MedalDialog opens it): the awarded medal in its tab, earned, and its details.
        AchievementMedalListActivity wall = start(new Intent(app, AchievementMedalListActivity.class));
        await("the tabs", () -> findText(wall.getWindow().getDecorView(), "成就勋章") != null);
        ((RecyclerView) wall.findViewById(R.id.rv_medal_tab)).getChildAt(1).performClick();
        RecyclerView grid = wall.findViewById(R.id.rv_medal_list);
        await("the medal", () -> findText(grid, "初来乍到") != null);
        assertEquals(1, ((MedalBean) ((BaseQuickAdapter) grid.getAdapter()).getItem(0)).getIs_get());
        grid.getChildAt(0).performClick();
        await("its details", () -> ShadowDialog.getLatestDialog() != null
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "第一次进入直播间") != null);
    }
}
