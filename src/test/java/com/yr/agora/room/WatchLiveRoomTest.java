package com.yr.agora.room;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.livemodule.live.LiveFragment;
import com.yr.livemodule.recommend.ui.RecommendFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A1: a room tapped in the LIVE tab opens, joined, with its anchor and its chat room; a swipe goes on to the next room. */
@RunWith(RobolectricTestRunner.class)
public class WatchLiveRoomTest extends LiveRoomScreenTest {

    @Test
    public void aRoomOfTheLiveTabOpensAndTheViewerJoinsIt() {
        logInWithIm(USER);
        LiveFragment live = openLiveTab("RECOMMEND");
        androidx.recyclerview.widget.RecyclerView grid = page(live, RecommendFragment.class).getView()
                .findViewById(com.yr.livemodule.R.id.rv_vertical_recommend);
        awaitAnchors(grid, "月亮", "星星", "晴天", "小鹿");
        tapAnchor(grid, "月亮");
        expectRoute("/av_chat/live_room");

        LiveSlideDetailActivity room = open(routedScreen);
        await("the room's anchor", () -> room.findViewById(R.id.tv_name) != null
                && "月亮".contentEquals(((TextView) room.findViewById(R.id.tv_name)).getText()));
        assertTrue(backend.state().room.viewers.get(5001).contains(USER));

        // Swiping on to the next room (星星's) opens it and joins the viewer there.
        androidx.viewpager.widget.ViewPager pager = room.findViewById(R.id.view_pager);
        await("the next room's page", () -> pager.getAdapter().getCount() > pager.getCurrentItem() + 1);
        pager.setCurrentItem(pager.getCurrentItem() + 1, false);
        await("the next room's anchor", () -> "星星".contentEquals(((TextView) room.findViewById(R.id.tv_name)).getText()));
        assertTrue(backend.state().room.viewers.get(5002).contains(USER));
        // The pages slide vertically: the room left sits above the one shown.
        assertTrue(pager.getHeight() > 0);
        assertEquals(-pager.getHeight(), pager.findViewById(pager.getCurrentItem() - 1).getTranslationY(), 0.5f);
        await("the first room left", () -> !backend.state().room.viewers.get(5001).contains(USER));
    }
}
