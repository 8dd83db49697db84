package com.yr.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonArray;
import com.yr.MainActivity;
import com.yr.event2.ValueBox;
import com.yr.main.dialog.LivingDialog;
import com.yr.main.dialog.OneSayHelloDialog;
import com.yr.tool.ChannelUtils;
import com.yxxinglin.xzid191650.R;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import server.State;

/**
 * The main screen (route main/index) with the backend stand-in: bottom tabs from the server's
 * settings, the home tab's sub-tabs, the location report, the startup popups, the network prompt,
 * the tab badges and the double back.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends MainScreensTest {

    @Before
    public void noUpdatePrompt() {
        // up_mode 2 offers the update as a red dot only, so no update page takes the popup queue.
        backend.state().seed.getAsJsonObject("release").addProperty("up_mode", 2);
    }

    private RecyclerView bottomBar(MainActivity main) {
        return main.findViewById(R.id.rv_bottom_tab);
    }

    private String tabText(MainActivity main, int position) {
        View row = bottomBar(main).getLayoutManager().findViewByPosition(position);
        return ((TextView) row.findViewById(com.yr.messagecenter.R.id.tv_tab)).getText().toString();
    }

    /** M1: the server's tab list and order build the bottom bar; a tab click shows its page. */
    @Test
    public void bottomTabsFollowServerSettingsAndSwitchPages() throws Exception {
        JsonArray tabs = new JsonArray();
        tabs.add("INDEX");
        tabs.add("LIVE");
        tabs.add("MINE");
        backend.state().main.settings.add("bottom_tab", tabs);
        loginWithMobile(MAN_MOBILE);

        MainActivity main = openMain(null, null);
        await("the bottom tabs", () -> bottomBar(main).getAdapter() != null && bottomBar(main).getAdapter().getItemCount() == 3);
        await("the tab rows laid out", () -> bottomBar(main).getLayoutManager().findViewByPosition(2) != null);
        assertEquals("首页", tabText(main, 0));
        assertEquals("直播", tabText(main, 1));
        assertEquals("我的", tabText(main, 2));
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("INDEX");
        assertNotNull(home);
        assertTrue(home.isVisible());

        bottomBar(main).getLayoutManager().findViewByPosition(1).performClick();
        idle();
        Fragment live = main.getSupportFragmentManager().findFragmentByTag("LIVE");
        assertNotNull(live);
        assertTrue(live.isVisible());
        assertTrue(home.isHidden());
    }

    private ViewPager homePager(MainActivity main) {
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("INDEX");
        return home == null || home.getView() == null ? null : (ViewPager) home.getView().findViewById(R.id.view_pager);
    }

    /** M2: the home tab holds 交友, 广场 and the private rooms, opened on the server's default. */
    @Test
    public void homeTabHoldsThreeSubTabsOnServerDefault() throws Exception {
        backend.state().main.settings.addProperty("index_default_tab", "DISCOVER");
        loginWithMobile(MAN_MOBILE);

        MainActivity main = openMain(null, null);
        await("the home sub-tabs", () -> homePager(main) != null && homePager(main).getAdapter() != null);
        ViewPager pager = homePager(main);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("交友", pager.getAdapter().getPageTitle(0).toString());
        assertEquals("广场", pager.getAdapter().getPageTitle(1).toString());
        assertEquals(1, pager.getCurrentItem());
    }

    /** M2: a link to the home tab with a sub tab opens that sub tab. */
    @Test
    public void linkOpensHomeSubTab() throws Exception {
        loginWithMobile(MAN_MOBILE);

        MainActivity main = openMain("INDEX", "PRIVATE_ROOM");
        await("the home sub-tabs", () -> homePager(main) != null && homePager(main).getAdapter() != null);
        assertEquals(2, homePager(main).getCurrentItem());
    }

    /** M3: with the permissions granted, the last GPS fix goes to the backend. */
    @Test
    public void reportsLocationOnceGranted() throws Exception {
        grantStartPermissions();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.23);
        fix.setLongitude(121.47);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        String userId = loginWithMobile(MAN_MOBILE);

        openMain(null, null);
        await("the location report", () -> backend.state().main.locations.containsKey(userId));
        assertEquals("31.23,121.47", backend.state().main.locations.get(userId));
    }

    /** M4: the greeting popup lists the women a man has not greeted yet and greets the chosen ones. */
    @Test
    public void helloPopupGreetsChosenWomen() throws Exception {
        State.User third = backend.state().newUser();
        third.gender = 2;
        third.nickname = "星星";
        String userId = loginWithMobile(MAN_MOBILE);
        MainActivity main = openMain(null, null);
        await("the bottom tabs", () -> bottomBar(main).getAdapter() != null && bottomBar(main).getAdapter().getItemCount() > 0);

        // What the 交友 page posts once it shows.
        ValueBox showHello = new ValueBox();
        showHello.setValue(2);
        EventBus.getDefault().post(showHello);
        await("the greeting popup", () -> ShadowDialog.getLatestDialog() instanceof OneSayHelloDialog
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog popup = ShadowDialog.getLatestDialog();
        List<String> women = new ArrayList<>();
        for (State.User user : backend.state().users.values()) {
            if (user.gender == 2) {
                women.add(user.user_id);
            }
        }
        RecyclerView goddesses = popup.findViewById(R.id.rcy_goddess);
        assertEquals(women.size(), goddesses.getAdapter().getItemCount());

        popup.findViewById(R.id.iv_hit_them_up).performClick();
        await("the greeting", () -> backend.state().main.greeted.containsKey(userId)
                && backend.state().main.greeted.get(userId).size() == 3);
        // The first three are chosen from the start.
        assertEquals(new HashSet<>(women.subList(0, 3)), backend.state().main.greeted.get(userId));
        assertFalse(popup.isShowing());

        // A popup queued after it still shows: the recommend list the 交友 page asks for next.
        ValueBox showRecommend = new ValueBox();
        showRecommend.setValue(1);
        EventBus.getDefault().post(showRecommend);
        await("the next popup", () -> ShadowDialog.getLatestDialog() != popup && ShadowDialog.getLatestDialog().isShowing());
    }

    /** M7: losing the network brings up the prompt, which leads to the system settings. */
    @Test
    public void networkLossPromptLeadsToSettings() throws Exception {
        loginWithMobile(MAN_MOBILE);
        MainActivity main = openMain(null, null);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle();
        LivingDialog prompt = (LivingDialog) main.getSupportFragmentManager().findFragmentByTag(LivingDialog.class.getSimpleName());
        assertNotNull(prompt);

        prompt.getView().findViewById(R.id.go_set).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(Settings.ACTION_SETTINGS, next.getAction());
    }

    /** M7: the no-disturb cover's button turns no-disturb off at the backend. */
    @Test
    public void coverTurnsNoDisturbOff() throws Exception {
        String userId = loginWithMobile(MAN_MOBILE);
        backend.state().userInfo.of(userId).is_disturb = 2;
        // The release the app already runs (its version header): no update.
        backend.state().seed.getAsJsonObject("release").addProperty("newVersion", ChannelUtils.getVersionName(app));
        MainActivity main = openMain(null, null);
        await("the no-disturb cover", () -> main.findViewById(R.id.btn_close_no_disturb) != null
                && main.findViewById(R.id.btn_close_no_disturb).isShown());

        main.findViewById(R.id.btn_close_no_disturb).performClick();
        await("no-disturb off", () -> backend.state().userInfo.of(userId).is_disturb == 1);
    }

    /** M8: the sign tip of the server's settings puts a dot on the MINE tab. */
    @Test
    public void signTipMarksMineTab() throws Exception {
        loginWithMobile(MAN_MOBILE);
        MainActivity main = openMain(null, null);
        await("the MINE row", () -> bottomBar(main).getLayoutManager() != null
                && bottomBar(main).getLayoutManager().findViewByPosition(3) != null);
        await("the MINE dot", () -> bottomBar(main).getLayoutManager().findViewByPosition(3).findViewById(R.id.dt_point).getVisibility() == View.VISIBLE);
        assertTrue(bottomBar(main).getLayoutManager().findViewByPosition(1).findViewById(R.id.dt_point).getVisibility() != View.VISIBLE);
    }

    /** M9: one back press keeps the screen; a second one right after closes the app. */
    @Test
    public void doubleBackExits() throws Exception {
        loginWithMobile(MAN_MOBILE);
        MainActivity main = openMain(null, null);

        main.onBackPressed();
        idle();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        idle();
        assertTrue(main.isFinishing());
    }
}
