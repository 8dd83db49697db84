package com.yr.discovermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.publish.PublicMySmallVideoActivity;
import com.yr.discovermodule.discover.child.publish.PublicMyTrendActivity;
import com.yr.discovermodule.discover.child.recommend.RecommendFragment;
import com.yr.discovermodule.discover.child.smallvideo.SmallVideoListActivity;
import com.yr.discovermodule.discover.child.userdynamic.DynamicListFragment;
import com.yr.player.manager.SuperPlayerManager;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.userinfo.index.PersonalFragment;
import com.yr.userinfo.profile.trend.adapter.item.UserImageFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import server.DiscoverState;
import server.FriendState;

/**
 * The 广场's publish button: a dynamic of text and three pictures (D8), shown on 我的主页's 动态, one of a
 * video, shown with its picture in the 广场's 动态, and a priced short video (D9), played from the URL that
 * serves it; the first and last first tried with nothing picked.
 */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends SquareTabTest {

    /** The publish button, then this choice of its dialog: the screen it opens. */
    private <A extends Activity> A publish(int choice, Class<A> screen) {
        logIn("10003");
        openSquare("").getView().findViewById(R.id.iv_publish).performClick();
        idle();
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        return start(nextScreen(screen));
    }

    @Test
    public void dynamicWithThreePicturesIsPublished() throws IOException {
        PublicMyTrendActivity screen = publish(R.id.ll_img_issue, PublicMyTrendActivity.class);
        ((EditText) screen.findViewById(R.id.content)).setText("春天来了");
        click(screen, R.id.iv_top_bar_right);
        assertEquals("请先选择图片", ShadowToast.getTextOfLatestToast());

        RecyclerView media = screen.findViewById(R.id.recyclerView);
        // The first pick takes a video along, which a dynamic of pictures leaves out.
        media.getChildAt(0).findViewById(R.id.fiv).performClick();
        pick(screen, "flower.png", "wave.mp4");
        assertEquals(2, media.getAdapter().getItemCount());
        String[] pictures = {"flower.png", "leaf.png", "tree.png"};
        for (int i = 1; i < pictures.length; i++) {
            media.getChildAt(i).findViewById(R.id.fiv).performClick();
            pick(screen, pictures[i]);
        }
        click(screen, R.id.iv_top_bar_right);
        await("the published dynamic", () -> "春天来了".equals(backend.state().friend.dynamics.values().iterator().next().describe));
        FriendState.Dynamic dynamic = backend.state().friend.dynamics.values().iterator().next();
        assertEquals("10003", dynamic.user_id);
        assertEquals(2, dynamic.detail_type);
        assertEquals(3, dynamic.images.size());
        await("the screen to close", screen::isFinishing);

        // MINE › 我的主页 › 动态 shows it with its three pictures.
        View mine = openTab("MINE", null, PersonalFragment.class).getView();
        View myPage = mine.findViewById(com.yr.userinfo.R.id.iv_goto_user_personal);
        await("her data in MINE", () -> findText(mine, "晴天") != null);
        myPage.performClick();
        PersonalCenterActivity profile = start(nextScreen(PersonalCenterActivity.class));
        ((View) findText(profile.findViewById(com.yr.userinfo.R.id.tab_bar), "动态").getParent()).performClick();
        idle();
        Fragment trends = null;
        for (Fragment fragment : profile.getSupportFragmentManager().getFragments()) {
            trends = fragment instanceof UserImageFragment ? fragment : trends;
        }
        View row = rowShowing(trends.getView().findViewById(com.yr.userinfo.R.id.recyclerView), "春天来了");
        RecyclerView grid = row.findViewById(com.yr.userinfo.R.id.layout_nine_grid);
        await("three pictures", () -> picturesShow(grid, com.yr.userinfo.R.id.my_img_a, 3));
    }

    /** The picture button above the grid adds its pick to the grid, as the grid's add cell does. */
    @Test
    public void thePictureButtonAddsItsPickToTheGrid() throws IOException {
        PublicMyTrendActivity screen = publish(R.id.ll_img_issue, PublicMyTrendActivity.class);
        RecyclerView media = screen.findViewById(R.id.recyclerView);
        assertEquals(1, media.getAdapter().getItemCount());

        click(screen, R.id.image1);
        pick(screen, "flower.png");
        assertEquals(2, media.getAdapter().getItemCount());
    }

    /** Native graphics: the row's picture is told from a placeholder by the picked file's red. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void dynamicWithOneVideoShowsItsPictureInTheSquare() throws IOException {
        PublicMyTrendActivity screen = publish(R.id.ll_img_issue, PublicMyTrendActivity.class);
        ((EditText) screen.findViewById(R.id.content)).setText("海边日落");
        RecyclerView media = screen.findViewById(R.id.recyclerView);
        media.getChildAt(0).findViewById(R.id.fiv).performClick();
        // Picked with a picture, the video alone makes the dynamic.
        pick(screen, "sunset.mp4", "shell.png");
        await("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, media.getAdapter().getItemCount());
        click(screen, R.id.iv_top_bar_right);
        await("the screen to close", screen::isFinishing);
        FriendState.Dynamic dynamic = backend.state().friend.dynamics.values().iterator().next();
        assertEquals("海边日落", dynamic.describe);
        assertServesPicked("sunset.mp4", dynamic.video);

        // 广场 › 动态 shows its row with the video's picture.
        RecyclerView list = page(openSquare(""), DynamicListFragment.class).getView().findViewById(R.id.rv_video_list);
        ImageView picture = rowShowing(list, "海边日落").findViewById(R.id.one_image);
        await("its picture", () -> showsPicked(picture));
    }

    @Test
    public void pricedShortVideoIsPublished() throws IOException {
        PublicMySmallVideoActivity screen = publish(R.id.ll_video_issue, PublicMySmallVideoActivity.class);
        RecyclerView prices = screen.findViewById(R.id.recharge_recycle);
        await("the prices", () -> prices.getChildCount() == 3);
        // A text without a video: the publish icon asks for the video first.
        ((EditText) screen.findViewById(R.id.content)).setText("海边散步");
        click(screen, R.id.iv_top_bar_right);
        assertEquals("请先上传视频", ShadowToast.getTextOfLatestToast());

        click(screen, R.id.image1);
        pick(screen, "walk.mp4");
        await("the upload", () -> "上传成功".equals(ShadowToast.getTextOfLatestToast()));
        prices.getChildAt(1).performClick();
        click(screen, R.id.iv_top_bar_right);
        await("the published video", () -> "海边散步".equals(backend.state().discover.videos.values().iterator().next().title));
        DiscoverState.Video video = backend.state().discover.videos.values().iterator().next();
        assertEquals("10003", video.user_id);
        assertEquals(20, video.price);
        await("the screen to close", screen::isFinishing);
        assertServesPicked("walk.mp4", video.video);

        // 广场 › 推荐 lists it; tapped, the short video screen hands that same URL to the player.
        RecyclerView list = page(openSquare("RECOMMEND"), RecommendFragment.class).getView().findViewById(R.id.rv_video_list);
        await("the short video listed", () -> texts(list, R.id.video_title).contains("海边散步"));
        row(list, R.id.video_title, "海边散步").performClick();
        SmallVideoListActivity videos = start(nextScreen(SmallVideoListActivity.class));
        await("its video played", () -> field(videos, "player") != null
                && video.video.equals(((SuperPlayerManager) field(videos, "player")).getVideoUrl()));
    }
}
