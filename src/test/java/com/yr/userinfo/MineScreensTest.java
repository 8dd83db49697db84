package com.yr.userinfo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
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
        return saveMobileLogin(mobile).getUserId();
    }

    /** Lets the frame that lays out the view run (frames wait for the clock to move on). */
    protected static <V extends View> V laidOut(V view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return view;
    }

    /** A finger from the list's top, 720 px down, then up: a pull-to-refresh. */
    protected static void pullDown(Activity screen, View list) {
        View rows = laidOut(list);
        int[] at = new int[2];
        rows.getLocationInWindow(at);
        float x = at[0] + rows.getWidth() / 2f;
        float y = at[1] + 10;
        long now = SystemClock.uptimeMillis();
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 9; step++) {
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 16 * step, MotionEvent.ACTION_MOVE, x, y + 80 * step, 0));
        }
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 160, MotionEvent.ACTION_UP, x, y + 720, 0));
    }

    /** A profile page's 资料 tab, tapped: its one row, once laid out. */
    protected View dataRow(PersonalCenterActivity page) {
        ((View) findText(page.findViewById(R.id.tab_bar), "资料").getParent()).performClick();
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PersonalInfoFragment) {
                RecyclerView info = fragment.getView().findViewById(R.id.recyclerView);
                await("the 资料 tab", () -> laidOut(info).getChildCount() == 1);
                return info.getChildAt(0);
            }
        }
        throw new AssertionError("no 资料 tab");
    }
}
