package com.yr.agora.call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.view.View;

import com.netease.nimlib.ImStore;
import com.yr.messagecenter.msgreceive.view.notification.NotificationManager;
import com.yr.messagecenter.util.ActivityStatusHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.Collections;

/** C16: a message from another account shows the in-app banner; a tap closes it and opens the chat. */
@RunWith(RobolectricTestRunner.class)
public class MessageBannerTest extends CallScreensTest {

    @Test
    public void bannerShowsTheMessageAndOpensTheChat() throws Exception {
        String user = newUser("13900000105", 0);
        switchTo(user);
        openHome();
        // The app server set the anchor's IM profile; the anchor's phone sends a text.
        ImStore.get().putUserInfo("yx" + ANCHOR, "晴天", "", Collections.<String, Object>singletonMap("user_id", 10003));
        ImStore.get().receiveTextMessage("yx" + ANCHOR, backend.state().users.get(user).yunxin_accid, "在吗");
        await("the banner", NotificationManager::getCurrentIsShowNotification);

        View banner = null;
        ShadowWindowManagerImpl windows = Shadow.extract(ActivityStatusHelper.getCurrentShowActivity().getWindowManager());
        for (View view : windows.getViews()) {
            if (findText(view, "在吗") != null) {
                banner = view;
            }
        }
        assertNotNull(banner);
        banner.performClick();
        // The tap closes the banner: its window goes.
        assertFalse(windows.getViews().contains(banner));
        assertEquals("yx" + ANCHOR, expectRoute("/message_center/p2p_session_chat").getExtras().getString("user_im_id"));
    }
}
