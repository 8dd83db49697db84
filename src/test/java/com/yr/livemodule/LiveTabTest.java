/*
 * Shared setup for the LIVE tab's tests. Before each test the first-open flag is set; a test then
 * logs in, writes the live top-tab settings into the backend state and opens the LIVE tab. Room
 * cards are read and tapped through their tv_anchor view, with any row holding banner_live left
 * out. awaitAnchors waits until the attached cards show exactly the given names in order. These
 * helpers only see rows the RecyclerView has attached.
 */
package com.yr.livemodule;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.HostedScreenTest;
import com.google.gson.Gson;
import com.yr.livemodule.live.LiveFragment;
import com.yr.usermanager.model.TopTabInfoBean;

import org.junit.Before;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the LIVE tab's tests share: the backend stand-in on a free port, the app pointed at it, a
 * logged-in account, the LIVE tab of the main screen (a LiveFragment with the live top-tab settings
 * of the index data), and a record of the routes the screens ask for.
 */
public abstract class LiveTabTest extends HostedScreenTest {

    /** An account of the seed that follows 晴天 (10003), who is live in room 5003. */
    protected static final String USER = "10001";

    @Before
    public void firstOpenOfLiveTab() {
        // Runs before every test, so each one sees the tab as on its first open, whatever an
        // earlier test left in the preferences.
        LiveFirstOpenPrefs.setLiveFirstOpen(app, true);
    }

    /** The account is logged in, as a login leaves it. */
    protected void logIn(String userId, boolean recharged) {
        // The third flag of the inherited logIn is always false here; only the recharged flag
        // varies between tests.
        logIn(userId, recharged, false);
    }

    /**
     * The LIVE bottom tab as MainTabController shows it: a LiveFragment with the live top-tab
     * settings and the appended category tabs the index data carries (here the backend's
     * categories), as the main screen's route to the LIVE tab shows it.
     */
    protected LiveFragment openLiveTab(String defaultSubTab) {
        Gson gson = new Gson();
        // The bean is built by Gson from JSON and turned back into a tree, so the settings hold
        // the shape TopTabInfoBean maps. Status 0 and an empty url go with every default tab.
        TopTabInfoBean topTab = gson.fromJson("{\"default_tab\":\"" + defaultSubTab + "\",\"status\":0,\"url\":\"\"}", TopTabInfoBean.class);
        backend.state().main.settings.add("live_top_tab", gson.toJsonTree(topTab));
        backend.state().main.settings.addProperty("default_sub_tab", defaultSubTab);
        // All three settings are written before openTab. The appended tabs are the backend's own
        // category list, so a category tab a test taps is also data the server can answer for.
        backend.state().main.settings.add("live_top_tab_append", gson.toJsonTree(backend.state().live.categories));
        // null is passed where the discover tests pass DISCOVER as the second argument.
        return openTab("LIVE", null, LiveFragment.class);
    }

    /** The nicknames the list shows, in order (item views of the room cards, header left out). */
    protected List<String> anchorsShown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_anchor);
            // A row counts only if it has a tv_anchor and no banner_live, which keeps the header
            // out. For example, a header plus cards A and B gives [A, B].
            if (name != null && list.getChildAt(i).findViewById(R.id.banner_live) == null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits until the list shows exactly these anchors. */
    protected void awaitAnchors(RecyclerView list, String... names) {
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, names);
        // List equality makes order and count both matter. Showing [A, B, C] when [A, B] is
        // expected keeps waiting until await gives up.
        await("the list to show " + expected, () -> expected.equals(anchorsShown(list)));
    }

    /** Taps the room card that shows this anchor. */
    protected void tapAnchor(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_anchor);
            if (shown != null && name.contentEquals(shown.getText())) {
                // The click goes to the whole card rather than the name, so the card's own
                // listener picks the route; idle lets that route be requested before expectRoute
                // reads it.
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        // If no attached card shows the name, the test fails here instead of silently tapping
        // nothing.
        fail("no room card of " + name);
    }

    protected static void assertShown(View view) {
        assertTrue(view.isShown());
    }
}
