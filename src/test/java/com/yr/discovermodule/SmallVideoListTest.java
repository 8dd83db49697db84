package com.yr.discovermodule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.discovermodule.discover.child.recommend.RecommendFragment;
import com.yr.discovermodule.discover.child.smallvideo.SmallVideoListActivity;
import com.yr.discovermodule.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** Tapping a recommended short video opens the swipeable short video screen (D5) at that video. */
@RunWith(RobolectricTestRunner.class)
public class SmallVideoListTest extends SquareTabTest {

    @Test
    public void tappingAVideoOpensTheSwipeList() {
        logIn("10001");
        HomeFragment square = openSquare("RECOMMEND");
        RecyclerView list = page(square, RecommendFragment.class).getView().findViewById(R.id.rv_video_list);
        await("the short videos", () -> Arrays.asList("雨后散步", "新歌试唱").equals(texts(list, R.id.video_title)));

        row(list, R.id.video_title, "新歌试唱").performClick();
        final Intent[] next = new Intent[1];
        await("the short video screen to open", () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SmallVideoListActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(1, next[0].getIntExtra("index", -1));

        SmallVideoListActivity screen = Robolectric.buildActivity(SmallVideoListActivity.class, next[0]).setup().get();
        RecyclerView videos = screen.findViewById(R.id.rv_video_list);
        await("the videos on the screen", () -> videos.getAdapter() != null && videos.getAdapter().getItemCount() >= 2);
    }
}
