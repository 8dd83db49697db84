/*
 * Tests the 关注 sub-tab with FOCUS as the default sub-tab. In the first test a like on a followed
 * user's dynamic must be stored on the backend and raise the shown count. In the second, an
 * account that follows nobody sees four recommended anchors. One tap follows them all, and the
 * page reloads into the followed-users layout. dynamicRow scans only the laid-out rows.
 */
package com.yr.makefriend.home.focus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;
import com.yr.makefriend.home.HomeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** F2: the 关注 sub-tab: the followed users' dynamics with likes; anchors to follow for a user who follows nobody. */
@RunWith(RobolectricTestRunner.class)
public class FocusFragmentTest extends FriendPageTest {

    @Test
    public void showsTheFollowedUsersDynamicsAndALikeCounts() {
        logIn(USER);
        HomeFragment home = openFriendPage("FOCUS");
        RecyclerView list = page(home, FocusFragment.class).getView().findViewById(R.id.rv_user_list);

        // 小雨 follows 阿杰 and 晴天: 晴天's dynamics, latest first.
        await("晴天's dynamic", () -> dynamicRow(list, "今天天气真好") != null);
        // The await only proved the row exists, so it is looked up again to read it.
        View row = dynamicRow(list, "今天天气真好");
        // tv_follow_num holds the like count as text, 1 before the tap.
        assertEquals("1", ((TextView) row.findViewById(R.id.tv_follow_num)).getText().toString());

        row.findViewById(R.id.follow_bt).performClick();
        // The like is confirmed on the backend: dynamic 7003's praisers must include USER.
        await("the like to count", () -> backend.state().friend.dynamics.get(7003).praisers.contains(USER));
        // The row is fetched afresh after the like rather than reusing the earlier reference, and
        // the count must read 2.
        assertEquals("2", ((TextView) dynamicRow(list, "今天天气真好").findViewById(R.id.tv_follow_num)).getText().toString());
    }

    @Test
    public void aUserWhoFollowsNobodyFollowsTheRecommendedAnchorsAtOnce() {
        // 10004 is the seed account that follows nobody.
        logIn("10004");
        HomeFragment home = openFriendPage("FOCUS");
        View page = page(home, FocusFragment.class).getView();
        // rcv_recommend may not be in the view yet, so the null check sits inside the poll.
        await("the recommended anchors", () -> page.findViewById(R.id.rcv_recommend) != null
                && ((RecyclerView) page.findViewById(R.id.rcv_recommend)).getChildCount() == 4);

        // A single tap must follow all four anchors. That is checked by the follows count reaching
        // 4 and containing 20001 and 20002.
        page.findViewById(R.id.iv_follow).performClick();
        await("the follows", () -> backend.state().userInfo.of("10004").follows.size() == 4);
        assertTrue(backend.state().userInfo.of("10004").follows.containsAll(Arrays.asList("20001", "20002")));
        // The page reloads with the followed users on top.
        await("the followed users", () -> page.findViewById(R.id.rcv_attentions) != null);
    }

    /**
     * Only the currently laid-out children are searched, not the whole adapter. It returns null
     * when no dynamic_content matches exactly.
     */
    private static View dynamicRow(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView content = list.getChildAt(i).findViewById(R.id.dynamic_content);
            if (content != null && text.contentEquals(content.getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }
}
