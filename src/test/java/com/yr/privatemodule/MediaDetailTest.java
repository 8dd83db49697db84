/*
 * Opens the album and movie detail screens by movie_id and checks what a non-VIP and a VIP can
 * see, along with follow and comment. The comment helper writes through the screen's input dialog.
 * Each check waits for the backend's state rather than the UI: a follow shows up in the user's
 * follows, and a comment in the private room's comments with its kind and post id. The last test
 * takes the movie to full screen and back, then calls the first recommended anchor.
 */
package com.yr.privatemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.liyi.grid.AutoGridView;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.dialog.GoddessDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The details the 包房 opens: a picture album (P4) and a movie (P5), VIP-gated, followed and
 * commented; the album's goddess suggestions; a call to a recommended anchor the movie shows.
 */
public class MediaDetailTest extends PrivateScreensTest {

    /** 小雨 (10001), not a VIP; 阿杰 (10002) is one. */
    private static final String USER = "10001";

    /** Writes this comment in the screen's input dialog and sends it. */
    private void comment(Activity screen, String text) {
        // The screen's own input field only opens a dialog; the text is typed into the dialog's
        // field of the same id.
        click(screen, R.id.et_input_message);
        Dialog input = ShadowDialog.getLatestDialog();
        EditText edit = input.findViewById(R.id.et_input_message);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        // Idled so any toast or backend call the send starts has run before the caller checks it.
        idle();
    }

    @Test
    public void albumShowsANonVipTheFreePicturesAndTakesFollowAndComment() {
        logIn(USER);
        PictureDetailActivity screen = start(PictureDetailActivity.class, new Intent(app, PictureDetailActivity.class).putExtra("movie_id", 702));
        AutoGridView grid = screen.findViewById(R.id.autoGridView);
        await("the album", () -> "月亮".contentEquals(((TextView) screen.findViewById(R.id.tv_nickname)).getText()));
        // The album reports two pictures, but the grid shows one to a non-VIP.
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_image_num)).getText().toString());
        assertEquals(1, grid.getChildCount());

        click(screen, R.id.avchat_video_ing_follow_yes);
        // Following the album's owner adds 20001 to the user's follows on the backend.
        await("the follow", () -> backend.state().userInfo.of(USER).follows.contains("20001"));
        comment(screen, "");
        // An empty comment is stopped on the device with a toast.
        assertEquals("请输入文字", ShadowToast.getTextOfLatestToast());
        comment(screen, "真好看");
        // Both kind and post id are matched, since album and movie comments share one list.
        await("the comment", () -> backend.state().privateRoom.comments.stream()
                .anyMatch(c -> "album".equals(c.kind) && c.post_id == 702 && "真好看".equals(c.content)));
    }

    @Test
    public void albumShowsAVipEveryPictureAndSuggestsGoddessesOnLeaving() {
        logIn("10002");
        PictureDetailActivity screen = start(PictureDetailActivity.class, new Intent(app, PictureDetailActivity.class).putExtra("movie_id", 701));
        AutoGridView grid = screen.findViewById(R.id.autoGridView);
        // A VIP sees all four pictures of album 701.
        await("every picture", () -> grid.getChildCount() == 4);

        screen.onBackPressed();
        idle();
        // Leaving the album shows the goddess suggestions as the latest dialog.
        assertTrue(ShadowDialog.getLatestDialog() instanceof GoddessDialog);
    }

    @Test
    public void movieStaysLockedForANonVipAndTakesFollowAndComment() {
        logIn(USER);
        VideoDetailActivity screen = start(VideoDetailActivity.class, new Intent(app, VideoDetailActivity.class).putExtra("movie_id", 602));
        // A non-VIP gets the lock tip instead of the full movie.
        await("the lock", () -> "观看完整视频，请开通会员".contentEquals(((TextView) screen.findViewById(R.id.tv_tips)).getText()));

        click(screen, R.id.iv_follow);
        await("the follow", () -> backend.state().userInfo.of(USER).follows.contains("20001"));
        comment(screen, "好看");
        await("the comment", () -> backend.state().privateRoom.comments.stream()
                .anyMatch(c -> "movie".equals(c.kind) && c.post_id == 602 && "好看".equals(c.content)));
    }

    /** Back from full screen, the movie offers its recommended anchors: a call to the first one. */
    @Test
    public void recommendedAnchorIsCalledAfterFullScreen() {
        logIn(USER);
        VideoDetailActivity screen = start(VideoDetailActivity.class, new Intent(app, VideoDetailActivity.class).putExtra("movie_id", 601));
        ViewGroup player = screen.findViewById(R.id.container);
        RecyclerView anchors = screen.findViewById(R.id.rv_recommend);
        // Both the player view and the recommendation adapter load asynchronously, so both are
        // awaited.
        await("the player and the recommended anchors", () -> player.getChildCount() > 0 && anchors.getAdapter() != null);
        tap(player.getChildAt(0));
        click(screen, R.id.video_full_screen);
        turnScreen(screen);
        screen.onBackPressed();
        turnScreen(screen);

        // Runs main-looper tasks due within the next 20 ms, so work posted after the rotation
        // settles before the list is touched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        anchors.getChildAt(0).findViewById(R.id.iv_portrait_call).performClick();
        // The call button routes to the one-to-one audio and video chat.
        expectRoute("/av_chat/p2p_av_chat");
    }
}
