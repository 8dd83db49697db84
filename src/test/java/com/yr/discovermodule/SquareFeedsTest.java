/*
 * Drives the two public feeds of the discover HomeFragment through their real views. Each test
 * logs in, opens the page with a chosen default_tab, and waits until the list rows match the
 * seeded content. It then taps a row's like control and checks two things: that the backend state
 * records the like, and that the same row, read again, shows the new count.
 */
package com.yr.discovermodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.recommend.RecommendFragment;
import com.yr.discovermodule.discover.child.userdynamic.DynamicListFragment;
import com.yr.discovermodule.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The 广场's two feeds everyone sees: recommended short videos (D1) and everyone's dynamics (D2). */
@RunWith(RobolectricTestRunner.class)
public class SquareFeedsTest extends SquareTabTest {

    /** 小雨 (10001), who likes 晴天's (10003) posts. */
    private static final String USER = "10001";

    @Test
    public void recommendShowsShortVideosAndLikesOne() {
        logIn(USER);
        HomeFragment square = openSquare("RECOMMEND");
        RecyclerView list = page(square, RecommendFragment.class).getView().findViewById(R.id.rv_video_list);
        // Both titles must be shown, in this order and with nothing else. The await keeps idling
        // until the attached rows match before any row is tapped.
        await("the short videos", () -> Arrays.asList("雨后散步", "新歌试唱").equals(texts(list, R.id.video_title)));

        row(list, R.id.video_title, "新歌试唱").findViewById(R.id.ll_like).performClick();
        idle();

        // Video 9001 is the record behind the tapped title. The row's count is read only after the
        // backend holds the like, so the refreshed row reflects the reply and goes from no likes
        // to one.
        await("the like to reach the server", () -> backend.state().discover.videos.get(9001).praisers.contains(USER));
        assertEquals("1", ((android.widget.TextView) row(list, R.id.video_title, "新歌试唱").findViewById(R.id.tv_like_num)).getText().toString());
    }

    @Test
    public void dynamicIsTheDefaultTabAndLikesOne() {
        logIn(USER);
        // An empty default_tab is passed, yet the dynamics page is the one looked up, which is
        // what makes it the default.
        HomeFragment square = openSquare("");
        RecyclerView list = page(square, DynamicListFragment.class).getView().findViewById(R.id.rv_video_list);
        await("everyone's dynamics", () -> Arrays.asList("今天天气真好", "晚上八点开播", "新歌练好了").equals(texts(list, R.id.dynamic_content)));

        row(list, R.id.dynamic_content, "今天天气真好").findViewById(R.id.follow_bt).performClick();
        idle();

        await("the like to reach the server", () -> backend.state().friend.dynamics.get(7003).praisers.contains(USER));
        android.view.View liked = row(list, R.id.dynamic_content, "今天天气真好");
        // The expected 2 is one like the dynamic already had plus this one, and the button's
        // selected state marks it as liked by this user.
        assertEquals("2", ((android.widget.TextView) liked.findViewById(R.id.tv_follow_num)).getText().toString());
        assertTrue(liked.findViewById(R.id.follow_bt).isSelected());
    }
}
