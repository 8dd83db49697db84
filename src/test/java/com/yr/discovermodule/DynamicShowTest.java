/*
 * Seeds one dynamic with id 7100 by 10003 into the backend's friend state, logs in, opens that
 * dynamic from the square's dynamic list by its picture and acts on it. For another user, actOn
 * likes it, follows the author, then checks the chat, live room and comment routes in turn from
 * the same screen. The author's test checks the self-like toast and deletes the dynamic through a
 * confirm dialog. post runs first in each test, so the list that open loads already holds the
 * dynamic.
 */
package com.yr.discovermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.DynamicListImageShowActivity;
import com.yr.discovermodule.discover.child.VideoShowActivity;
import com.yr.discovermodule.discover.child.userdynamic.DynamicListFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import server.FriendState;

/**
 * A dynamic opened from the 广场's 动态: an image dynamic (D3) and a video dynamic (D4), liked, the
 * author followed, chat, call and comments asked for; the author deletes her own.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicShowTest extends SquareTabTest {

    /** 晴天 (10003), a goddess who is live. */
    private static final String AUTHOR = "10003";

    /** A dynamic of 晴天's with one picture (detail type 2) or a video (1), first in the lists. */
    private FriendState.Dynamic post(String describe, int detailType) {
        // Both types share id 7100, so a second post replaces the first; type 2 gets a one-picture
        // list, any other type a video URL and no pictures.
        FriendState.Dynamic dynamic = new FriendState.Dynamic();
        dynamic.dynamic_id = 7100;
        dynamic.user_id = AUTHOR;
        dynamic.detail_type = detailType;
        dynamic.describe = describe;
        if (detailType == 2) {
            dynamic.images = Collections.singletonList("http://127.0.0.1:18686/img/dynamic-7100.png");
        } else {
            dynamic.video = "http://127.0.0.1:18686/video/7100.mp4";
        }
        backend.state().friend.dynamics.put(dynamic.dynamic_id, dynamic);
        return dynamic;
    }

    /** The 动态 list of the 广场, its row of this text tapped on its picture: the screen it opens. */
    private <A extends Activity> A open(String describe, Class<A> screen) {
        RecyclerView list = page(openSquare(""), DynamicListFragment.class).getView().findViewById(R.id.rv_video_list);
        await("the dynamic in the list", () -> texts(list, R.id.dynamic_content).contains(describe));
        // The row is found by its dynamic_content text and tapped on one_image, its picture view.
        row(list, R.id.dynamic_content, describe).findViewById(R.id.one_image).performClick();
        A shown = start(nextScreen(screen));
        // The screen counts as shown once self_dec holds the same text as the list row.
        await("the dynamic shown", () -> describe.contentEquals(((TextView) shown.findViewById(R.id.self_dec)).getText()));
        return shown;
    }

    /** Like, follow, chat, call and comments of a dynamic of someone else's. */
    private void actOn(Activity screen, FriendState.Dynamic dynamic) {
        click(screen, R.id.iv_like);
        // Checks 10002's like at the backend, so actOn only holds for a viewer logged in as 10002;
        // the count then reads 1 after this single like.
        await("the like at the backend", () -> dynamic.praisers.contains("10002"));
        assertEquals("1", ((TextView) screen.findViewById(R.id.tv_like_num)).getText().toString());
        click(screen, R.id.avchat_video_ing_follow_yes);
        await("the follow at the backend", () -> backend.state().userInfo.of("10002").follows.contains(AUTHOR));
        click(screen, R.id.talk);
        expectRoute("/message_center/p2p_session_chat");
        // She is live: the call button leads into her room.
        click(screen, R.id.itv_live);
        expectRoute("/av_chat/live_room");
        click(screen, R.id.iv_comment);
        expectRoute("/private_room/allcomment");
    }

    @Test
    public void imageDynamicIsLikedFollowedAndCommented() {
        FriendState.Dynamic dynamic = post("花开了", 2);
        logIn("10002");
        actOn(open("花开了", DynamicListImageShowActivity.class), dynamic);
    }

    @Test
    public void videoDynamicIsLikedFollowedAndCommented() {
        FriendState.Dynamic dynamic = post("海边的风", 1);
        logIn("10002");
        actOn(open("海边的风", VideoShowActivity.class), dynamic);
    }

    @Test
    public void authorCannotLikeHerOwnButDeletesIt() {
        post("花开了", 2);
        logIn(AUTHOR);
        Activity screen = open("花开了", DynamicListImageShowActivity.class);
        click(screen, R.id.iv_like);
        // The author's own like ends in this toast, and the test checks nothing at the backend for
        // it.
        assertEquals("不能对自己点赞", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.ll_delete);
        // The confirm dialog is the latest one shown after the delete tap; its 确定 button is found
        // by its text.
        Dialog dialog = ShadowDialog.getLatestDialog();
        findText(dialog.getWindow().getDecorView(), "确定").performClick();
        await("the screen to close", screen::isFinishing);
        // 7100 is the id that post gave the dynamic.
        assertFalse(backend.state().friend.dynamics.containsKey(7100));
    }
}
