/*
 * Opens the 交友 page on 推荐 and expects four recommended goddesses in a fixed order. Scrolling to
 * the last row must show the banner. Tapping 星星's card must route to the profile with uid 20002.
 */
package com.yr.makefriend.home.recommend.user;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.makefriend.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F1: the 推荐 sub-tab of the 交友 page: recommended users with a banner row, a card opens the profile. */
@RunWith(RobolectricTestRunner.class)
public class RecommendFragmentTest extends FriendPageTest {

    @Test
    public void showsRecommendedUsersAndBannerAndACardOpensTheProfile() {
        logIn(USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        View page = page(home, RecommendFragment.class).getView();
        RecyclerView list = page.findViewById(R.id.rv_user_list);

        // The goddesses with a call card, best rated first; with four users the banner row ends
        // the list.
        awaitUsers(list, "月亮", "星星", "安安", "晴天");
        // The banner row is only reachable through findViewById once it is laid out, so the list
        // scrolls to the last adapter position first.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        await("the banner row", () -> {
            View banner = list.findViewById(R.id.banner_advertisement);
            return banner != null && banner.getVisibility() == View.VISIBLE;
        });

        // The list returns to the top before tapUser scans from position 0.
        list.scrollToPosition(0);
        idle();
        tapUser(list, "星星");
        assertEquals("20002", expectRoute("/user_info/personal_center").getExtras().getString("uid"));
    }
}
