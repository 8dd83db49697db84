/*
 * Checks the recommend page of the LIVE tab. Its header grid, strip and two-column grid are
 * separate RecyclerViews, and each is waited on before anything is tapped. Room cards route to the
 * live room with CLEAR_TOP. Banner slides route either to a room or to a profile, depending on
 * what the backend returns for that slide.
 */
package com.yr.livemodule.recommend.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.livemodule.LiveTabTest;
import com.yr.livemodule.R;
import com.yr.livemodule.live.LiveFragment;
import com.yr.router.builder.RouteRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** V1: the recommend page of the LIVE tab (banner, top-4 grid, strip, 2-column grid). */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest extends LiveTabTest {

    @Test
    public void showsRecommendedRoomsAndTappingOneEntersItsRoom() {
        logIn(USER, false);
        LiveFragment live = openLiveTab("RECOMMEND");
        View page = page(live, RecommendFragment.class).getView();

        // The five recommended rooms, most watched first: four in the header grid, the fifth in
        // the strip below it.
        awaitAnchors(page.findViewById(R.id.rv_vertical_recommend), "月亮", "星星", "晴天", "小鹿");
        awaitAnchors(page.findViewById(R.id.rv_horizontal_recommend), "糖糖");
        assertEquals(View.VISIBLE, page.findViewById(R.id.banner_live).getVisibility());

        // Further down, the rooms that are not recommended fill the two-column grid.
        RecyclerView grid = page.findViewById(R.id.rv_recommend);
        // Scrolling to the last adapter position attaches the rows at the end of the grid; without
        // it those cards may not be among the attached children that awaitAnchors reads.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        awaitAnchors(grid, "小溪", "阿朵");

        tapAnchor(grid, "小溪");
        RouteRequest request = expectRoute("/av_chat/live_room");
        assertEquals("5006", request.getExtras().getString("record_id"));
        // getFlags must equal CLEAR_TOP exactly, so any further flag on the request fails this
        // check.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, request.getFlags());
    }

    @Test
    public void aBannerOfAnAnchorEntersTheRoomWhenLiveElseTheProfile() {
        logIn(USER, false);
        LiveFragment live = openLiveTab("RECOMMEND");
        View page = page(live, RecommendFragment.class).getView();
        awaitAnchors(page.findViewById(R.id.rv_vertical_recommend), "月亮", "星星", "晴天", "小鹿");
        // The ViewPager is reached as the first child of the first child of banner_live, so this
        // line depends on the banner's internal view layout.
        ViewPager slides = (ViewPager) ((ViewGroup) ((ViewGroup) page.findViewById(R.id.banner_live)).getChildAt(0)).getChildAt(0);

        // The first banner is 星星's, who is live: the backend names her room.
        tapSlide(slides, 1);
        assertEquals("5002", expectRoute("/av_chat/live_room").getExtras().getString("record_id"));

        // The third is 安安's, who is not live: her profile opens instead.
        tapSlide(slides, 3);
        assertEquals("20008", expectRoute("/user_info/personal_center").getExtras().getString("uid"));
    }

    /** Swipes the banner to this slide and taps the slide that shows. */
    private void tapSlide(ViewPager slides, int item) {
        // Passing false jumps to the item without animation, so after idle the pager's scroll
        // offset already sits on that item.
        slides.setCurrentItem(item, false);
        idle();
        for (int i = 0; i < slides.getChildCount(); i++) {
            View slide = slides.getChildAt(i);
            // The slide in view is the child whose left edge equals the pager's scroll offset. For
            // example, with 1080 px slides, no page margin and item 2 current, scrollX is 2160 and
            // the child at left 2160 is tapped.
            if (slide.getLeft() == slides.getScrollX()) {
                slide.performClick();
                idle();
                return;
            }
        }
        // Reached only when no child lines up with the scroll offset.
        throw new AssertionError("no banner slide shows");
    }
}
