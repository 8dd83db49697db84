/*
 * Checks the floating extras of the 交友 page's HomeFragment, each with a seed account logged in
 * before the page opens. For a member, the membership tip claims a daily gift that the backend
 * balance must reflect. For anyone else the tip routes to membership. A live sub-tab turned on by
 * the server's settings loads a WebFragment for ordinary users and is missing for goddess 10003.
 * The floating entry routes a user who never recharged to the first recharge.
 */
package com.yr.makefriend.home;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.yr.base.WebFragment;
import com.yr.makefriend.FriendPageTest;
import com.yr.makefriend.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** F5, F9, F10: the 交友 page's web live sub-tab, Mizu tip and floating first-recharge entry. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest extends FriendPageTest {

    /** F9: a Mizu member who has not claimed today's gift taps the tip and the coins arrive. */
    @Test
    public void aMizuMemberClaimsTheDailyGiftFromTheTip() {
        logIn(MIZU_USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        View tip = home.getView().findViewById(R.id.iv_mizu_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        // The tip only disappears after the claim, so it is polled rather than checked once.
        await("the tip to go", () -> tip.getVisibility() == View.GONE);
        // The claim is verified on the backend's stored balance, not on anything shown.
        assertEquals(55, backend.state().userInfo.of(MIZU_USER).balance);
    }

    /** F9: for a user who is not a member the tip opens the Mizu membership page. */
    @Test
    public void theTipOpensMizuMembershipForOthers() {
        logIn(USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        View tip = home.getView().findViewById(R.id.iv_mizu_tip);
        assertEquals(View.VISIBLE, tip.getVisibility());

        tip.performClick();
        expectRoute("/pay/be_mizu_vip");
        // For a non-member the tip is already GONE right after the tap, with no wait.
        assertEquals(View.GONE, tip.getVisibility());
    }

    /** F5: when the server turns the live sub-tab on, a user who is not a goddess gets the web page. */
    @Test
    public void theLiveSubTabShowsTheServersPage() {
        logIn(USER);
        // The web page is served by the test backend on its own port.
        String url = "http://127.0.0.1:" + backend.port() + "/h5/friend-live";
        HomeFragment home = openFriendPage("RECOMMEND", 1, url);
        tapTab(home, "直播");
        // After the tap on 直播, the pager must select page index 3.
        assertEquals(3, ((androidx.viewpager.widget.ViewPager) home.getView().findViewById(R.id.view_pager)).getCurrentItem());
        // page must find the selected sub-tab hosting a WebFragment.
        page(home, WebFragment.class);
    }

    /** F5: a goddess never gets the live sub-tab. */
    @Test
    public void aGoddessGetsNoLiveSubTab() {
        logIn("10003");
        HomeFragment home = openFriendPage("RECOMMEND", 1, "http://127.0.0.1:" + backend.port() + "/h5/friend-live");
        // A null from findText means no tab titled 直播 exists, even though the settings passed
        // status 1.
        assertEquals(null, findText(home.getView().findViewById(R.id.tab_view), "直播"));
    }

    /** F10: a user who never recharged gets the floating entry, which opens the first recharge. */
    @Test
    public void theFloatingEntryOpensTheFirstRecharge() {
        logIn(USER);
        HomeFragment home = openFriendPage("RECOMMEND");
        View entry = home.getView().findViewById(R.id.iv_floating_window);
        assertEquals(View.VISIBLE, entry.getVisibility());

        entry.performClick();
        // The first-recharge route must carry origin 0 as an int.
        assertEquals(0, expectRoute("/pay/first_recharge").getExtras().getInt("origin"));
    }
}
