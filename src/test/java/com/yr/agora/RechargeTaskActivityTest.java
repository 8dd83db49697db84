/*
 * Checks that a recharge made today completes a task of the room's daily recharge tasks, and that
 * claiming it adds its reward to the balance.
 */
package com.yr.agora;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.rechargetask.RechargeTaskActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.PayState;

/** A10: the room's daily recharge tasks. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTaskActivityTest extends RoomExtrasTest {

    @Test
    public void aReachedRechargeTaskIsClaimed() {
        String user = newUserWithCoins(0);
        // Paid today: 6 yuan for 60 coins (the billing provider's report, test only).
        PayState pay = backend.state().pay;
        // An order is created and paid at once through the backend's pay state, so the day's
        // recharge is already in when the room loads its tasks.
        pay.pay(backend.state(), pay.newOrder(user, 1, pay.product(1, "1")).order_no);
        LiveSlideDetailActivity room = enterFirstRoom();
        await("the room's recharge task entry", () -> room.findViewById(R.id.rl_recharge_task).isShown());
        click(room, R.id.rl_recharge_task);
        RechargeTaskActivity screen = start(nextScreen(RechargeTaskActivity.class));
        View list = screen.findViewById(R.id.rv_task_list);
        // The claim button shows once the task list has loaded.
        await("the tasks", () -> findText(list, "领取") != null);

        findText(list, "领取").performClick();
        await("the claim", () -> findText(list, "已领取") != null);
        // The balance is the 60 coins of the payment plus the 20 the task pays.
        assertEquals(60 + 20, balance(user));
    }
}
