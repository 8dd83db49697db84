/*
 * Drives two anchor invitations to a new user who has the home screen open. Each invitation is
 * posted to the backend as the anchor, and the backend routes the user's app to the invitation
 * screen. The first invitation is refused from that screen, and its backend record gains a
 * declined status. The second is accepted and keeps no status. Both records are read back by
 * index, in the order they were posted.
 */
package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.yr.agora.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A24: the anchor invites a user to a call; the user declines one invitation and accepts one. */
@RunWith(RobolectricTestRunner.class)
public class GoddessInvitationTest extends CallScreensTest {

    @Test
    public void invitationIsDeclinedThenAccepted() throws Exception {
        String user = newUser("13900000104", 100);
        switchTo(user);
        openHome();

        postAs(ANCHOR, "/v1/chat/invite", "to_uid", user, "call_type", "1");
        expectRoute("/av_chat/goddess_invitation");
        Activity invitation = openRouted().get();
        await("the inviting anchor", () -> findText(invitation.getWindow().getDecorView(), "晴天") != null);
        assertNotNull(findText(invitation.getWindow().getDecorView(), "邀请你进行视频通话"));
        click(invitation, R.id.iv_refuse);
        JsonObject declined = backend.state().message.invitations.get(0);
        await("the refusal", () -> declined.has("status"));
        assertEquals("declined", declined.get("status").getAsString());
        // Destroys the finished first screen, so the second route and its activity are the only
        // ones in play.
        destroyFinished();

        postAs(ANCHOR, "/v1/chat/invite", "to_uid", user, "call_type", "1");
        expectRoute("/av_chat/goddess_invitation");
        Activity second = openRouted().get();
        await("the inviting anchor", () -> findText(second.getWindow().getDecorView(), "晴天") != null);
        click(second, R.id.iv_accept);
        // Accepting checks the call with the server, then leaves for the call.
        await("the accepted invitation", second::isFinishing);
        // Accepting leaves the backend record without a status, unlike refusing.
        assertTrue(!backend.state().message.invitations.get(1).has("status"));
    }
}
