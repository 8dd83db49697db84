/*
 * Opens the all-comments screen with an intent carrying type 3 and a dynamic id instead of a
 * comment list, so the screen must fetch the comments itself. The test checks the one seeded
 * comment and its praise count. It then writes a new comment through the screen's input dialog and
 * sends it with the keyboard's send action. It passes once the backend holds that comment and the
 * dialog has closed.
 */
package com.yr.privatemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.privatemodule.business.activity.AllCommentActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/**
 * P6: the comments of a dynamic, as the all-comments screen loads them when it is opened without
 * a list (type 3, the dynamic's id under the screen's id key), and a new comment written there.
 */
public class AllCommentScreenTest extends PrivateScreensTest {

    @Test
    public void listsTheCommentsAndSendsANewOne() {
        // The comment is sent as user 10001, and the backend check later matches that uid.
        logIn("10001");
        Intent intent = new Intent(app, AllCommentActivity.class);
        intent.putExtra("type", 3);
        intent.putExtra("", 7003);
        AllCommentActivity screen = start(AllCommentActivity.class, intent);
        RecyclerView list = screen.findViewById(R.id.rcv_comments);

        // Loading is asynchronous; the wait ends as soon as any comment row is attached.
        await("the comments of dynamic 7003", () -> !texts(list, R.id.tv_comment).isEmpty());
        // Exactly one comment is shown, which rules out duplicates from a double load.
        assertEquals(Arrays.asList("好美的风景"), texts(list, R.id.tv_comment));
        // 小雨 praised it once.
        assertEquals("1", texts(list, R.id.tv_follow_num).get(0));

        // Clicking the comment bar opens the input dialog, which idle() lets appear before it is
        // read as the latest dialog.
        screen.findViewById(R.id.rl_comment).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText input = dialog.findViewById(R.id.et_input_message);
        input.setText("我也想去");
        // Sending goes through the editor action, as a keyboard's send key would, not through a
        // button.
        input.onEditorAction(EditorInfo.IME_ACTION_SEND);

        await("the backend to hold the comment", () -> backend.state().privateRoom.comments.stream()
                .anyMatch(c -> c.post_id == 7003 && "10001".equals(c.uid) && "我也想去".equals(c.content)));
        // The dialog must be dismissed once the comment is sent.
        assertTrue(!dialog.isShowing());
    }
}
