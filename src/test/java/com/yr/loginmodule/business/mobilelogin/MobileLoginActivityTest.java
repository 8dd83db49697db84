/*
 * Exercises phone login against the test backend. Each test opens the phone screen, asks the
 * backend for a code for a seeded number, then submits either that code or a different one. One
 * account on the number lands on the main page, and two accounts lead to the chooser. A wrong code
 * leaves the app logged out and shows the backend's error text.
 */
package com.yr.loginmodule.business.mobilelogin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.loginmodule.LoginScreensTest;
import com.yr.loginmodule.R;
import com.yr.loginmodule.business.guestaccount.SelectGuestAccountActivity;
import com.yr.user.UserSession;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** L4: phone number and SMS code, one account or several on the number, and a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class MobileLoginActivityTest extends LoginScreensTest {

    /**
     * Types the code into the code field and presses login. The caller then checks or waits for
     * the result.
     */
    private void logIn(MobileLoginActivity screen, String code) {
        ((EditText) screen.findViewById(R.id.input_resist_code)).setText(code);
        click(screen, R.id.login_bt);
    }

    @Test
    public void theCodeSentToANumberWithOneAccountLogsItIn() {
        MobileLoginActivity screen = openPhoneLogin();
        // requestCode returns whatever code the backend issued for this number, so no test
        // hard-codes a code.
        String code = requestCode(screen, "13800000001");

        logIn(screen, code);

        nextScreenIsMainIndex();
        UserSession session = UserSession.getInstance(app);
        assertEquals("10001", session.getUserId());
        // The backend's sessions map ties the token saved as authorization2 to user 10001. This
        // shows the app kept the token the backend issued.
        assertEquals("10001", backend.state().sessions.get(session.getAuthorization2()));
    }

    @Test
    public void aNumberWithSeveralAccountsOffersTheChoice() {
        MobileLoginActivity screen = openPhoneLogin();
        // This number holds two accounts, so login ends at the account chooser instead of the main
        // page.
        String code = requestCode(screen, "13800000002");

        logIn(screen, code);

        Intent choice = nextScreen(SelectGuestAccountActivity.class);
        assertEquals(2, ((List<?>) choice.getSerializableExtra("extra_account_list")).size());
        SelectGuestAccountActivity accounts = start(choice);
        RecyclerView list = accounts.findViewById(R.id.rv_list);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Clicking the second row's ll_select_item_bg selects account 10003. The top bar's right
        // button then logs it in.
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.ll_select_item_bg).performClick();
        click(accounts, R.id.tv_top_bar_right);

        nextScreenIsMainIndex();
        assertEquals("10003", UserSession.getInstance(app).getUserId());
    }

    @Test
    public void aWrongCodeShowsTheBackendsMessage() {
        MobileLoginActivity screen = openPhoneLogin();
        String code = requestCode(screen, "13800000001");
        // Picks a code that surely differs from the issued one: 000000, or 111111 when the issued
        // code is itself 000000.
        String wrong = code.equals("000000") ? "111111" : "000000";
        assertNotEquals(code, wrong);

        logIn(screen, wrong);

        // The toast appears only after the failed request returns, so the test waits for it. The
        // session must still not be logged in.
        await("the error toast", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserSession.getInstance(app).isLogin());
    }
}
