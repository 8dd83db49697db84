/*
 * With account 10004 logged in, opens MESSAGE so the main screen loads its settings. It waits
 * until the app config holds a 30-second live-invite delay, then advances the looper two seconds
 * and then thirty. The invitation screen that follows must name 月亮, and accepting must route into
 * live room 5001.
 */
package com.yr.messagecenter.business.liveinvited;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.yr.HostedScreenTest;
import com.yr.base.BaseBizAppLike;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.message.view.MsgCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/**
 * C14: once the main screen has the settings, the background task checks the recommended anchors
 * after the delay they give and invites the user into the first one who is live; joining asks
 * for that live room.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveInviteTest extends HostedScreenTest {

    @Test
    public void invitesIntoALiveRoomAndJoinsIt() {
        // 10004 logs in as recharged and not a member.
        logIn("10004", true, false);
        openTab("MESSAGE", null, MsgCenterFragment.class);
        // The later thirty-second idle matches this awaited delay.
        await("the main screen's settings",
                () -> BaseBizAppLike.getInstance().getAppConfig().getDelayStartLiveInvitedTime() == 30);

        // The task waits for a screen that allows the invitation, then for the delay.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // These thirty seconds cover the configured delay, after the two seconds of waiting for a
        // screen that allows the invitation.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        Activity invitation = start(nextScreen(LiveInvitedActivity.class));
        assertEquals("月亮", ((TextView) invitation.findViewById(R.id.tv_name)).getText().toString());

        invitation.findViewById(R.id.btn_receive).performClick();
        // Accepting routes to live_room with record_id as a String.
        assertEquals("5001", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));
    }
}
