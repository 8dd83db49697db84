/*
 * Runs the same room-entry row click twice against one backend profile. As a non-member, the click
 * shows the HideSettingDialog fragment and online_notice stays 1. Then both the backend's
 * rice_level and the session's membership flag are set. The same click now makes the backend store
 * 2 and leaves the row selected.
 */
package com.yr.userinfo.business.manage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import com.yr.user.UserSession;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.usermanager.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Hiding the notices (U13): a user who is no Mizu member is shown the membership tip and nothing
 * changes; a member hides the room-entry notice at the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class HideSettingActivityTest extends MineScreensTest {

    @Test
    public void aMemberHidesTheRoomEntryNotice() throws Exception {
        String me = loginWithMobile("13800000001");
        // What UserInfoNavigator.openHideSetting starts from the MINE tab.
        HideSettingActivity screen = start(new Intent(app, HideSettingActivity.class));
        // The screen shows a dialog while it loads; clicking before it closes would race the load.
        await("the settings loaded", () -> !ShadowDialog.getLatestDialog().isShowing());
        click(screen, R.id.if_hiden_room);
        assertNotNull(screen.getSupportFragmentManager().findFragmentByTag(HideSettingDialog.class.getSimpleName()));
        assertEquals(1, backend.state().userInfo.of(me).online_notice);

        // The membership, as the MINE tab reads it after the user bought it.
        backend.state().userInfo.of(me).rice_level = 1;
        UserInfo session = UserSession.getInstance(app).getUserInfo();
        session.setMiZuVip(true);
        // The session is saved back so that later reads of the session see the membership along
        // with the backend level set above.
        UserSession.getInstance(app).saveUserInfo(session);
        click(screen, R.id.if_hiden_room);
        await("the backend to hide it", () -> backend.state().userInfo.of(me).online_notice == 2);
        await("the switch to show it", () -> screen.findViewById(R.id.if_hiden_room).isSelected());
    }
}
