package com.yr.agora;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.yr.agora.dialog.medal.globaldialog.GlobalMedalDialogActivity;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.usermanager.model.CustomMedalListBean;
import com.google.gson.Gson;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A14: the dialog of a newly awarded medal, as the award notice opens it. */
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
    }
}
