/*
 * Logs user 10001 in by mobile number, opens the message center and taps its interaction entry to
 * start InteractionMessagesActivity. Its two rows must show the comment first, marked unread, then
 * the like. Choosing clear in the top-bar menu must empty the backend's interactions for that
 * user, show the empty view and close the menu.
 */
package com.yr.messagecenter.business.interaction.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.messagecenter.MessageScreensTest;
import com.yr.messagecenter.R;
import com.yr.messagecenter.business.message.view.MsgCenterFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C13: the interaction messages, opened from the message center's system entry, list the likes
 * and comments the latest first, and the menu clears them on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class InteractionMessagesActivityTest extends MessageScreensTest {

    @Test
    public void listsInteractionsAndClearsThem() throws Exception {
        // The uid of the logged-in user is kept for the later backend check.
        String uid = loginWithMobile(MOBILE_10001).getUserId();
        View center = openTab("MESSAGE", null, MsgCenterFragment.class).getView();
        center.findViewById(R.id.ll_interaction_msg).performClick();
        InteractionMessagesActivity screen = start(nextScreen(InteractionMessagesActivity.class));

        RecyclerView list = screen.findViewById(R.id.rv_video_list);
        // The two messages, then the load-more footer.
        await("the interaction messages", () -> list.getChildCount() >= 2);
        View latest = list.getChildAt(0);
        assertEquals("微风", text(latest, R.id.inter_user_nickname));
        assertEquals("评论了您的动态", text(latest, R.id.inter_messagetype));
        assertEquals("拍得真好", text(latest, R.id.inter_content));
        // The newest row carries the unread mark.
        assertEquals(View.VISIBLE, latest.findViewById(R.id.inter_read_status).getVisibility());
        assertEquals("点赞了您的动态", text(list.getChildAt(1), R.id.inter_messagetype));

        click(screen, R.id.iv_top_bar_right);
        // The dialog that the top-bar button opened is taken as the menu.
        Dialog menu = ShadowDialog.getLatestDialog();
        menu.findViewById(R.id.ll_clear).performClick();
        // The backend is checked first, then the screen's empty view.
        await("the list cleared on the backend", () -> backend.state().message.interactionsOf(uid).isEmpty());
        await("the empty view", () -> screen.findViewById(R.id.loading_init).getVisibility() == View.VISIBLE);
        // Clearing must also have dismissed the menu.
        assertTrue(!menu.isShowing());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
