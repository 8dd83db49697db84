/*
 * Opens each page of the home tab's 包房 sub-tab as user 10001, who is not a VIP, and follows where
 * its entries lead. The checks cover the feed's media and goddesses, the banner and floating image
 * that route to the VIP page, and the movie list's order. One test turns the live tab on in the
 * backend's settings before login, so the sub-tab gains a web page for it. findView digs typed
 * views, such as the banner's pager or the web page's WebView, out of a page.
 */
package com.yr.privatemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.yr.base.WebFragment;
import com.yr.privatemodule.business.activity.PictureDetailActivity;
import com.yr.privatemodule.business.activity.VideoDetailActivity;
import com.yr.privatemodule.index.IndexFragment;
import com.yr.privatemodule.movielist.MovieListFragment;
import com.yr.privatemodule.recommend.RecommendFragment;

import org.junit.Test;

import java.util.Arrays;

/**
 * The 包房 sub-tab of the home tab: its feed (P1), its movie list (P2), the VIP floating image
 * (P3) and the web live page the server's settings add (P8).
 */
public class PrivateRoomTabTest extends PrivateScreensTest {

    /** 小雨 (10001), not a VIP. */
    private static final String USER = "10001";

    @Test
    public void feedShowsBannerMediaAndGoddessesAndOpensAnAlbum() {
        logIn(USER);
        View page = openPrivateRoom(RecommendFragment.class).getView();
        RecyclerView feed = page.findViewById(R.id.rcy_content);
        // Newest first; the goddess row stands second, as the settings place it.
        await("the feed", () -> texts(feed, R.id.tv_des).containsAll(Arrays.asList("海边的黄昏", "春日写真", "月下独舞", "旅途随拍", "城市夜行")));
        assertTrue(texts(feed, R.id.tv_name).contains("晴天"));

        // The first banner leads to the VIP page.
        ViewPager slides = findView(page.findViewById(R.id.banner_advertisement), ViewPager.class);
        for (int i = 0; i < slides.getChildCount(); i++) {
            // Only the slide whose left edge matches the pager's scroll offset is on screen, so
            // only that one is clicked.
            if (slides.getChildAt(i).getLeft() == slides.getScrollX()) {
                slides.getChildAt(i).performClick();
            }
        }
        expectRoute("/pay/be_vip");

        for (int i = 0; i < feed.getChildCount(); i++) {
            View title = feed.getChildAt(i).findViewById(R.id.tv_des);
            if (title != null && "春日写真".contentEquals(((android.widget.TextView) title).getText())) {
                // The row's content area opens the album, not the whole row.
                feed.getChildAt(i).findViewById(R.id.rl_content).performClick();
            }
        }
        // Album 春日写真 opens the picture detail with id 701.
        assertEquals(701, nextScreen(PictureDetailActivity.class).getIntExtra("movie_id", 0));
    }

    @Test
    public void movieListPutsRecommendedFirstAndOpensAMovie() {
        logIn(USER);
        RecyclerView list = openPrivateRoom(MovieListFragment.class).getView().findViewById(R.id.rcy_content);
        // Exact equality checks both the recommended-first order and the absence of extra rows.
        await("the movies", () -> Arrays.asList("月下独舞", "海边的黄昏", "城市夜行").equals(texts(list, R.id.tv_des)));

        // Row 1, 海边的黄昏, opens movie 601.
        list.getChildAt(1).performClick();
        assertEquals(601, nextScreen(VideoDetailActivity.class).getIntExtra("movie_id", 0));
    }

    @Test
    public void floatingImageLeadsANonVipToTheVipPage() {
        logIn(USER);
        View floating = openPrivateRoom(IndexFragment.class).getView().findViewById(R.id.iv_floating_window);
        await("the floating image", () -> floating.getVisibility() == View.VISIBLE);

        floating.performClick();
        expectRoute("/pay/be_vip");
    }

    @Test
    public void liveSettingAddsTheWebLivePage() {
        String url = "http://127.0.0.1:" + backend.port() + "/h5/live";
        // The settings are changed before login so the main screen reads them when it loads the
        // tabs.
        JsonObject tab = backend.state().main.settings.getAsJsonObject("private_top_tab");
        tab.addProperty("status", 1);
        tab.addProperty("url", url);
        logIn(USER);
        WebFragment live = openPrivateRoom(WebFragment.class);

        assertEquals("直播", live.getTitle().toString());
        WebView web = findView(live.getView(), WebView.class);
        // The web page loads after the fragment is shown, so the test waits for the URL the
        // WebView last loaded.
        await("the live page to load", () -> url.equals(shadowOf(web).getLastLoadedUrl()));
    }

    /** The first view of this type under the view. */
    private static <V extends View> V findView(View view, Class<V> type) {
        // The view itself is checked first, so the search is depth-first in child order.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        // The condition fails at once for a plain view, so leaves end the loop without casting.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = findView(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        // Null when nothing of the type lies under the view; callers then fail when they use the
        // result.
        return null;
    }
}
