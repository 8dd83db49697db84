/*
 * Base class for the MINE tab's Robolectric tests, adding three helpers to HostedScreenTest's
 * backend and screen tools. loginWithMobile signs a number in and returns its user id, which tests
 * then use as the key into the backend's state. laidOut moves the main looper's clock forward, and
 * dataRow relies on it inside an await condition so that every check of the condition also runs
 * pending layout. dataRow chains three steps: a tap on the tab, a lookup of the fragment that tap
 * added, and a wait for the list's single row.
 */
package com.yr.userinfo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.HostedScreenTest;
import com.yr.userinfo.business.personalcenter.view.PersonalCenterActivity;
import com.yr.userinfo.personal.adapter.PersonalInfoFragment;

import java.io.IOException;
import java.time.Duration;

/**
 * What the MINE tab's tests share with the tab screens' tests (backend, app pointed at it, the main
 * screen's tabs), plus a user logged in through the backend's SMS login.
 */
public abstract class MineScreensTest extends HostedScreenTest {

    /** Logs in with the mobile number and keeps the session (see saveMobileLogin): the user id. */
    protected String loginWithMobile(String mobile) throws IOException {
        // saveMobileLogin's result is used only for its user id; the session itself stays wherever
        // saveMobileLogin keeps it.
        return saveMobileLogin(mobile).getUserId();
    }

    /** Lets the frame that lays out the view run (frames wait for the clock to move on). */
    protected static <V extends View> V laidOut(V view) {
        // idleFor moves the paused main looper's clock forward 20 ms and runs every task due by
        // then. Returning the same view lets a caller wrap it inline, as in
        // laidOut(list).getChildCount(), so each check of an await condition moves time on again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return view;
    }

    /** A profile page's 资料 tab, tapped: its one row, once laid out. */
    protected View dataRow(PersonalCenterActivity page) {
        ((View) findText(page.findViewById(R.id.tab_bar), "资料").getParent()).performClick();
        // The tab's content is found by type among every fragment the page's manager holds, and
        // the first PersonalInfoFragment found is used.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalInfoFragment) {
                RecyclerView info = fragment.getView().findViewById(R.id.recyclerView);
                // Exactly one child is required. Layout has run only once the clock has moved, so
                // the count is read through laidOut.
                await("the 资料 tab", () -> laidOut(info).getChildCount() == 1);
                return info.getChildAt(0);
            }
        }
        // Reached only when no PersonalInfoFragment is attached, which fails the test rather than
        // returning null.
        throw new AssertionError("no 资料 tab");
    }
}
