/*
 * Drives the watch-time task screen end to end. A new account with no coins is given two minutes
 * of watch time, enters the first room and opens the task list from the room's task entry. It
 * claims the reachable task and checks the coins, then checks that a second claim changes nothing,
 * both from the row and straight through the API.
 */
package com.yr.agora;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yr.agora.api.LiveApi;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.business.task.TaskInfoActivity;
import com.yr.network.NetworkManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A9: the watch-time tasks the room's task icon opens. */
@RunWith(RobolectricTestRunner.class)
public class TaskInfoActivityTest extends RoomExtrasTest {

    @Test
    public void aReachedWatchTaskIsClaimedOnce() {
        String user = newUserWithCoins(0);
        // Two minutes in rooms: the one-minute task is reached, the five-minute one is not.
        backend.state().roomExtras.of(user).watchStart = System.currentTimeMillis() - 120_000;
        LiveSlideDetailActivity room = enterFirstRoom();
        await("the room's task entry", () -> room.findViewById(R.id.rl_task_info).isShown());
        click(room, R.id.rl_task_info);
        TaskInfoActivity screen = start(nextScreen(TaskInfoActivity.class));
        View list = screen.findViewById(R.id.rv_task_list);
        await("the tasks", () -> findText(list, "领取") != null);

        findText(list, "领取").performClick();
        await("the claim", () -> findText(list, "已领取") != null);
        // The balance goes from 0 to 5, the reward of the one-minute task.
        assertEquals(5, balance(user));

        // Claimed: the row no longer claims, and the backend refuses a second claim.
        findText(list, "已领取").performClick();
        idle();
        // The app's own API client asks for the same reward again. The backend answers with code
        // 400, and the balance below stays at 5.
        assertEquals(400, NetworkManager.getInstance().getService(LiveApi.class).rewardTask(2, 1).blockingFirst().getCode());
        assertEquals(5, balance(user));
    }
}
