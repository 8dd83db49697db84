/*
 * Helpers for the discover screen's tests on top of HostedScreenTest. They log in, write the
 * server's default tab before opening the INDEX/DISCOVER tab, find one child page by type, and
 * read or pick list rows by the text of one view. Rows are looked up among the RecyclerView's
 * currently attached children only, so a row scrolled out of view is neither listed nor found.
 */
package com.yr.discovermodule;

import static org.junit.Assert.fail;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.HostedScreenTest;
import com.yr.discovermodule.home.HomeFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * What the 广场 tests share: the backend stand-in on a free port, the app pointed at it, a
 * logged-in account, and the discover HomeFragment as the main screen's INDEX tab shows it.
 */
public abstract class SquareTabTest extends HostedScreenTest {

    /** The account is logged in as a login leaves it (as one who has recharged). */
    protected void logIn(String userId) {
        // Always passes true and false for the two flags of the inherited logIn, so every discover
        // test starts from the same kind of account.
        logIn(userId, true, false);
    }

    /** The 广场 page with the server's group_top_tab settings of this default tab. */
    protected HomeFragment openSquare(String defaultTab) {
        // Written into the backend state before openTab so the page opened next sees it. It
        // expects the seed to hold a group_top_tab object, since getAsJsonObject yields null for a
        // missing member.
        backend.state().main.settings.getAsJsonObject("group_top_tab").addProperty("default_tab", defaultTab);
        return openTab("INDEX", "DISCOVER", HomeFragment.class);
    }

    /** The page of the 广场 of this type (one of its child fragments). */
    protected <F extends Fragment> F page(HomeFragment square, Class<F> type) {
        // Returns the first child fragment of the requested type. getFragments lists only added
        // fragments, so a page not yet created ends in the AssertionError below.
        for (Fragment fragment : square.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the 广场");
    }

    /** The texts of this view id in the list's rows, in order. */
    protected List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        // Only attached children are read, in layout order. Rows without this view id, such as
        // headers, are skipped rather than listed as empty.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row of the list whose view of this id shows this text. */
    protected View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            // contentEquals compares against the shown CharSequence, so styled text still matches
            // by its characters.
            if (shown != null && text.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        fail("no row showing " + text);
        // fail throws, so this return is never reached; it only satisfies the compiler.
        return null;
    }

}
