package com.yr.agora;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.yr.agora.business.rechargetask.RechargeTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A10: the room's daily recharge tasks. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTaskActivityTest extends RoomExtrasTest {

    @Test
    public void aReachedRechargeTaskIsClaimed() {
        String user = newUserWithCoins(0);
        backend.state().roomExtras.of(user).rechargedToday = 6;
        RechargeTaskActivity screen = start(RechargeTaskActivity.class, new Intent(app, RechargeTaskActivity.class));
        View list = screen.findViewById(R.id.rv_task_list);
        await("the tasks", () -> findText(list, "领取") != null);

        findText(list, "领取").performClick();
        await("the claim", () -> findText(list, "已领取") != null);
        assertEquals(20, balance(user));
    }
}
