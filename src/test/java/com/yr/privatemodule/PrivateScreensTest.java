/*
 * Base class for the private-room screen tests, built on the hosted screen test's backend and tab
 * helpers. logIn patches the session's user info with the backend's phone number and VIP flag.
 * Tests must call it before opening any screen, so that VIP-gated content and the follow and
 * comment calls see the right account. texts collects the text shown in one view id across a
 * list's attached rows.
 */
package com.yr.privatemodule;

import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.yr.HostedScreenTest;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;

import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * What the private-room screens' tests share with the tab screens' tests (backend, app pointed at
 * it, the main screen's tabs, the routes asked for): a logged-in account and the 包房 sub-tab.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PrivateScreensTest extends HostedScreenTest {

    /** The account logged in, as a login leaves the session: with its phone number and VIP. */
    protected void logIn(String userId) {
        // Logs in through the shared helper, then corrects the session from the backend's seed
        // before any screen reads it.
        logIn(userId, true, false);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setPhoneNumber(backend.state().users.get(userId).mobile);
        // Only vip_level 2 counts as VIP; any other level leaves the flag false.
        userInfo.setIsVip(backend.state().userInfo.of(userId).vip_level == 2);
        // The patched info is saved back, or screens reading the session would still see the
        // unpatched user.
        UserSession.getInstance(app).saveUserInfo(userInfo);
    }

    /** The 包房 sub-tab of the home tab: its page of this type. */
    protected <F extends Fragment> F openPrivateRoom(Class<F> page) {
        // Goes to the INDEX tab's PRIVATE_ROOM sub-tab and returns its page of this type.
        return openTab("INDEX", "PRIVATE_ROOM", page);
    }

    /** The texts the list's rows show in this view, in order. */
    protected static List<String> texts(RecyclerView list, int viewId) {
        List<String> shown = new ArrayList<>();
        // Only rows attached to the RecyclerView are read, so rows scrolled off or not yet bound
        // are missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(viewId);
            // Rows without this view, such as a row of another type, are skipped rather than
            // counted as empty.
            if (text != null) {
                shown.add(text.getText().toString());
            }
        }
        return shown;
    }
}
