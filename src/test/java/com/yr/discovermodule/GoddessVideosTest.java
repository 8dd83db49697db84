/*
 * Logs in as the goddess 10003, opens the square's video page and waits for her two short videos
 * in order. It taps the lock view on the 雨后散步 row, which brings up a confirm dialog, and confirms.
 * It then checks that only 新歌试唱 stays listed and that video 9002 is gone from the backend.
 */
package com.yr.discovermodule;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.video.VideoFragment;
import com.yr.discovermodule.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;

/** A goddess's own short videos in her 广场 (D6): listed, and one deleted after confirming. */
@RunWith(RobolectricTestRunner.class)
public class GoddessVideosTest extends SquareTabTest {

    /** 晴天 (10003), a goddess with two short videos. */
    private static final String GODDESS = "10003";

    @Test
    public void listsOwnVideosAndDeletesOne() {
        logIn(GODDESS);
        HomeFragment square = openSquare("");
        RecyclerView list = page(square, VideoFragment.class).getView().findViewById(R.id.rv_video_list);
        await("her short videos", () -> Arrays.asList("雨后散步", "新歌试唱").equals(texts(list, R.id.video_title)));

        // For the owner, tapping the row's small_videoitem_lock view opens the delete
        // confirmation.
        row(list, R.id.video_title, "雨后散步").findViewById(R.id.small_videoitem_lock).performClick();
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // These checks make a missing dialog or 确定 button fail here with a plain assertion rather
        // than a NullPointerException further on.
        assertNotNull(dialog);
        View confirm = findText(dialog.getWindow().getDecorView(), "确定");
        assertNotNull(confirm);
        confirm.performClick();

        await("the video to be gone from the list", () -> Collections.singletonList("新歌试唱").equals(texts(list, R.id.video_title)));
        assertFalse(backend.state().discover.videos.containsKey(9002));
    }
}
