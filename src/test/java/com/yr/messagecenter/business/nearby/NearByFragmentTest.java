/*
 * Checks the nearby list of the MESSAGE tab for user 10001. It waits until the backend's users
 * have filled at least two rows, then reads the first two rows' nickname, age and signature, and
 * whether each row's post-image area shows. It also checks that the initial loading view has gone.
 */
package com.yr.messagecenter.business.nearby;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.messagecenter.MessageScreensTest;
import com.yr.messagecenter.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * C10: the nearby page of the MESSAGE tab lists the users of the other gender from the backend,
 * with their profile line and post images.
 */
@RunWith(RobolectricTestRunner.class)
public class NearByFragmentTest extends MessageScreensTest {

    @Test
    public void listsNearbyUsersOfTheOtherGender() throws Exception {
        loginWithMobile(MOBILE_10001);

        View screen = openTab("MESSAGE", null, NearByFragment.class).getView();
        RecyclerView list = screen.findViewById(R.id.rv_user_list);
        // Using >= 2 rather than == 2 lets further rows arrive without failing the test; only the
        // first two rows are checked.
        await("the nearby users", () -> list.getChildCount() >= 2);
        // 10001 is a woman: the men 10002 and 10004.
        View first = list.getChildAt(0);
        assertEquals("阿杰", text(first, R.id.tv_nickname));
        assertEquals("28", text(first, R.id.tv_age));
        assertEquals("喜欢旅行", text(first, R.id.tv_sign));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_image_bg).getVisibility());
        assertEquals("微风", text(list.getChildAt(1), R.id.tv_nickname));
        // The second row's image area is GONE while the first one's is VISIBLE, so both states of
        // rl_image_bg are covered.
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.rl_image_bg).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.loading_init).getVisibility());
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
