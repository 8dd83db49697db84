/*
 * Covers the login screen's guest entry against the test backend. A new device gets a fresh
 * account and is sent to profile completion. A device the backend knows with two accounts gets a
 * chooser, where the second row is picked and confirmed. Each outcome is read from both
 * UserSession and the backend's state.
 */
package com.yr.loginmodule.business.guestaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.loginmodule.LoginScreensTest;
import com.yr.loginmodule.R;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.loginmodule.business.sexchoose.SexChooseActivity;
import com.yr.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** L7: guest login with this device's accounts (the login screen's guest entry, ll_login_wechat). */
@RunWith(RobolectricTestRunner.class)
public class GuestLoginTest extends LoginScreensTest {

    @Test
    public void aNewDeviceGetsANewAccountThatMustCompleteItsProfile() {
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);

        click(screen, R.id.ll_login_wechat);

        nextScreen(SexChooseActivity.class);
        String userId = UserSession.getInstance(app).getUserId();
        // The backend's users map is keyed by the session's user id. The new account must list
        // NEW_DEVICE among its devices, and its perfect_info_status of 0 matches the profile
        // screen opened above.
        assertTrue(backend.state().users.get(userId).devices.contains(NEW_DEVICE));
        assertEquals(0, backend.state().users.get(userId).perfect_info_status);
    }

    @Test
    public void aDeviceWithTwoAccountsOffersTheChoice() {
        // Called before the login screen opens, so the guest login below is made as this device.
        useDevice(DEVICE_WITH_TWO_ACCOUNTS);
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);

        click(screen, R.id.ll_login_wechat);

        Intent choice = nextScreen(SelectGuestAccountActivity.class);
        // The accounts travel as a serializable list in the extra_account_list extra. Two entries
        // means both of the device's accounts were offered.
        assertEquals(2, ((List<?>) choice.getSerializableExtra("extra_account_list")).size());
        SelectGuestAccountActivity accounts = start(choice);
        RecyclerView list = accounts.findViewById(R.id.rv_list);
        // Measure and layout are needed before any view holder exists. Otherwise
        // findViewHolderForAdapterPosition(1) below returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Pick the second account, then the top bar's login.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_select_item_bg).performClick();
        click(accounts, R.id.tv_top_bar_right);

        nextScreenIsMainIndex();
        // Picking row 1 of the two accounts and confirming leaves the session on user 10002.
        assertEquals("10002", UserSession.getInstance(app).getUserId());
    }
}
