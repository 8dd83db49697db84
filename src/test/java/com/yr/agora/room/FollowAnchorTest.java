/*
 * A logged-in viewer who stays in a room whose anchor they do not follow is offered a follow
 * dialog. Following from it must reach the backend's follow list and select the room's follow
 * button.
 */
package com.yr.agora.room;

import static org.junit.Assert.assertTrue;

import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;


/** A4: a new viewer who stays is asked to follow the anchor; following marks the room's button. */
@RunWith(RobolectricTestRunner.class)
public class FollowAnchorTest extends LiveRoomScreenTest {

    @Test
    public void theFollowPromptFollowsTheAnchor() {
        logInWithIm(USER);
        LiveSlideDetailActivity room = enterRoom(ROOM);

        // Fifty simulated seconds in the room bring up the prompt, which shows the anchor's name.
        ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.SECONDS);
        awaitDialog("月亮").findViewById(R.id.im_dialog_follow_button).performClick();
        await("the anchor followed", () -> backend.state().userInfo.of(USER).follows.contains("20001"));
        await("the follow button", () -> room.findViewById(R.id.iv_switch_follow).isSelected());
        assertTrue(room.findViewById(R.id.iv_switch_follow).isSelected());
    }
}
