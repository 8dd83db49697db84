/*
 * Starts the app from the launcher and follows the splash through the privacy agreement. After the
 * agreement, the app reports the install to the backend and copies the login ids from the start
 * settings into AppKeys. It then opens either the login-type choice or, when a saved session has
 * its profile done, the main page. The third test drives the dialog itself and checks that the
 * agreement is stored and the dialog closes.
 */
package com.yr.loginmodule.business.launch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.yr.base.AppKeys;
import com.yr.loginmodule.LoginScreensTest;
import com.yr.loginmodule.R;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.loginmodule.ui.UserAgreementStore;
import com.yr.user.UserSession;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** L1 (splash: attribution, start settings, next screen) and L2 (privacy agreement). */
@RunWith(RobolectricTestRunner.class)
public class LaunchActivityTest extends LoginScreensTest {

    @Test
    public void splashReportsInstallLoadsLoginKeysAndOpensLoginTypeChoice() {
        startFromLauncher();
        agreePrivacy();

        nextScreen(SelectLoginTypeActivity.class);
        // The install report reached the backend, and /v1/init/start's login ids are in AppKeys.
        await("the install report", () -> backend.state().installs.size() == 1);
        // All three AppKeys values must equal the ones the backend's start settings hand out,
        // which shows the start response was applied.
        assertEquals("wx0000000000000001", AppKeys.weChatAppId);
        assertEquals("1100000001", AppKeys.qqAppId);
        assertEquals("local-quicklogin", AppKeys.umengAppSecret);
    }

    @Test
    public void savedSessionWithProfileDoneOpensMainPage() {
        // A session saved before launch, with an id, an authorization and the status
        // HaveSelectSex, is what sends the splash straight to the main page instead of the login
        // choice.
        UserInfo saved = new UserInfo();
        saved.setUserId("10001");
        saved.setAuthorization("saved-authorization");
        saved.setPerfectInfoStatus(PerfectInfoStatus.HaveSelectSex);
        UserSession.getInstance(app).saveUserInfo(saved);

        startFromLauncher();
        agreePrivacy();

        nextScreenIsMainIndex();
    }

    @Test
    public void privacyDialogMustBeAgreedBeforeTheAppGoesOn() {
        // The dialog shows until agreed once.
        assertFalse(UserAgreementStore.isAgreed(app));

        startFromLauncher();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.tv_agree).performClick();
        // idle runs the work queued by the click before the stored flag, the dialog state and the
        // next started activity are checked.
        idle();

        assertTrue(UserAgreementStore.isAgreed(app));
        assertFalse(dialog.isShowing());
        nextScreen(SelectLoginTypeActivity.class);
    }
}
