/*
 * Base for the tests of the 交友 page. It logs a seed account in with the recharge and membership
 * flags that the backend state holds for it. It then writes the top-tab settings into the
 * backend's main settings and only after that opens the INDEX tab, so the hosted HomeFragment
 * finds them when it loads. Its list helpers read user cards off a RecyclerView by scrolling each
 * adapter position into view and reading that row's tv_name. usersShown, awaitUsers and tapUser
 * therefore only see rows that bind a tv_name view.
 */
package com.yr.makefriend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.HostedScreenTest;
import com.google.gson.Gson;
import com.yr.makefriend.home.HomeFragment;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * What the 交友 page's tests share: the backend stand-in on a free port, the app pointed at it, a
 * logged-in account, the 交友 page hosted as the INDEX tab hosts it (makefriend's HomeFragment
 * with its top-tab settings and appended tabs), and a record of the routes the screens ask for.
 */
public abstract class FriendPageTest extends HostedScreenTest {

    /** An account of the seed: not a Mizu member, never recharged. */
    protected static final String USER = "10001";
    /** An account of the seed that is a Mizu member (rice_level 1). */
    protected static final String MIZU_USER = "10002";

    /** The account is logged in, as a login leaves it, with its recharge and Mizu membership as the backend holds them. */
    protected void logIn(String userId) {
        // Recharge counts as true only when the backend's user record has is_recharge exactly 1.
        // Membership counts as true for any rice_level above zero.
        logIn(userId, backend.state().users.get(userId).is_recharge == 1, backend.state().userInfo.of(userId).rice_level > 0);
    }

    /**
     * The 交友 page as the INDEX tab shows it: makefriend's HomeFragment with the top-tab settings
     * (this default sub-tab) and the appended tabs of the index data.
     */
    protected HomeFragment openFriendPage(String defaultSubTab, TabInfoAppendBean... appended) {
        // The live sub-tab stays off here: status 0 and an empty url.
        return openFriendPage(defaultSubTab, 0, "", appended);
    }

    /** The same, with the live sub-tab's settings: status 1 turns it on, at this url. */
    protected HomeFragment openFriendPage(String defaultSubTab, int liveStatus, String liveUrl, TabInfoAppendBean... appended) {
        Gson gson = new Gson();
        // The arguments are spliced into a JSON string and parsed into the bean. For example,
        // ("RECOMMEND", 1, url) gives {"default_tab":"RECOMMEND","status":1,"url":"<url>"}.
        TopTabInfoBean topTab = gson.fromJson("{\"default_tab\":\"" + defaultSubTab + "\",\"status\":" + liveStatus
                + ",\"url\":\"" + liveUrl + "\"}", TopTabInfoBean.class);
        // The bean goes back in as a JSON tree, so the backend holds a nested object under
        // index_top_tab. JsonObject.add replaces any earlier value under the same key.
        backend.state().main.settings.add("index_top_tab", gson.toJsonTree(topTab));
        backend.state().main.settings.addProperty("default_sub_tab", defaultSubTab);
        // With no appended tabs, Gson writes an empty JSON array here rather than leaving the key
        // out.
        backend.state().main.settings.add("index_top_tab_append", gson.toJsonTree(appended));
        // Everything above must already be in the backend state when the tab opens. The returned
        // fragment is the one the tests query for views.
        return openTab("INDEX", "MAKE_FRIEND", HomeFragment.class);
    }

    /** The nicknames the user cards of the list show, in order, scrolling through it. */
    protected List<String> usersShown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // A list with no adapter yet counts as zero rows, so the result is empty instead of the
        // call failing.
        int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < rows; i++) {
            // RecyclerView only binds holders for rows near the viewport. Each position is
            // therefore scrolled to, and the layout is allowed to run, before its holder is looked
            // up.
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            // Rows with no bound holder or no tv_name, such as a banner row, are skipped. The
            // result can therefore be shorter than the row count.
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        // The list is left back at the top, so later checks of its laid-out children see the first
        // rows.
        list.scrollToPosition(0);
        idle();
        return names;
    }

    /** Waits until the list shows exactly these users. */
    protected void awaitUsers(RecyclerView list, String... names) {
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, names);
        try {
            // Each poll rescans the whole list. The wait ends only on an exact, ordered match with
            // no extra named rows.
            await("the list to show " + expected, () -> expected.equals(usersShown(list)));
        } catch (AssertionError e) {
            // The failure message gains what the list actually shows and its adapter row count.
            // For example, "… it shows [月亮] of 1 rows".
            throw new AssertionError(e.getMessage() + ", it shows " + usersShown(list) + " of "
                    + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows");
        }
    }

    /** Scrolls to the card of the user with this nickname and taps it. */
    protected void tapUser(RecyclerView list, String name) {
        // Unlike usersShown, this assumes an adapter is set, and it stops at the first card whose
        // name matches.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView shown = holder == null ? null : holder.itemView.findViewById(R.id.tv_name);
            // The whole nickname must match. The tap goes to rl_content inside the card, not to
            // the row view itself.
            if (shown != null && name.contentEquals(shown.getText())) {
                holder.itemView.findViewById(R.id.rl_content).performClick();
                idle();
                return;
            }
        }
        // The test fails when no row binds that nickname.
        fail("no card of " + name);
    }

}
