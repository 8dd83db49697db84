package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.yr.agora.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** A24: the anchor invites a user to a call; the user declines one invitation and accepts one. */
@RunWith(RobolectricTestRunner.class)
public class GoddessInvitationTest extends CallScreensTest {

    /** The anchor invites the user to a video call: the invitation screen, once it shows her. */
    private ActivityController<Activity> invitation(String user) throws Exception {
        postAs(ANCHOR, "/v1/chat/invite", "to_uid", user, "call_type", "1");
        expectRoute("/av_chat/goddess_invitation");
        ActivityController<Activity> invitation = openRouted();
        await("the inviting anchor", () -> findText(invitation.get().getWindow().getDecorView(), "晴天") != null);
        return invitation;
    }

    /** The first invitation of the test is declined. */
    private void assertDeclined() {
        JsonObject declined = backend.state().message.invitations.get(0);
        await("the refusal", () -> declined.has("status"));
        assertEquals("declined", declined.get("status").getAsString());
    }

    @Test
    public void invitationIsDeclinedThenAccepted() throws Exception {
        String user = newUser("13900000104", 100);
        switchTo(user);
        openHome();

        Activity invitation = invitation(user).get();
        assertNotNull(findText(invitation.getWindow().getDecorView(), "邀请你进行视频通话"));
        click(invitation, R.id.iv_refuse);
        assertDeclined();
        destroyFinished();

        Activity second = invitation(user).get();
        click(second, R.id.iv_accept);
        // Accepting checks the call with the server, then leaves for the call.
        await("the accepted invitation", second::isFinishing);
        assertTrue(!backend.state().message.invitations.get(1).has("status"));
    }

    /** A user whose coins do not pay a minute: accepting offers a recharge, and closing it declines. */
    @Test
    public void closingTheRechargeOfferDeclinesTheInvitation() throws Exception {
        String user = newUser("13900000105", 0);
        switchTo(user);
        openHome();

        click(invitation(user).get(), R.id.iv_accept);
        await("the recharge offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.iv_close1) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_close1).performClick();
        assertDeclined();
    }

    /** The screen turns off and on while the invitation shows: unanswered, it still declines itself in 45 s. */
    @Test
    public void anUnansweredInvitationDeclinesItselfAfterTheScreenTurnsOffAndOn() throws Exception {
        String user = newUser("13900000106", 100);
        switchTo(user);
        openHome();

        invitation(user).pause().stop().restart().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(45));
        assertDeclined();
    }
}
