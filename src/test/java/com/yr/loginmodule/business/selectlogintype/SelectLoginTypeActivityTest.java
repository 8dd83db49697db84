/*
 * Checks the login-type screen's entries against the test backend. Every login first needs the
 * agreement box ticked. One-tap login falls back to the phone screen, WeChat's answer arrives
 * through WXEntryActivity, and QQ reports a cancelled authorisation. Holding the logo for over ten
 * seconds turns debug mode on, with the hold timed in real time.
 */
package com.yr.loginmodule.business.selectlogintype;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yr.base.helper.PrefsHelper;
import com.yr.loginmodule.LoginScreensTest;
import com.yr.loginmodule.R;
import com.yr.loginmodule.business.mobilelogin.MobileLoginActivity;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.loginmodule.business.sexchoose.SexChooseActivity;
import com.yr.user.UserSession;
import com.yxxinglin.xzid191650.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login-type screen: L3 one-tap, L5 WeChat, L6 QQ, L10 the debug switch, and the agreement box. */
@RunWith(RobolectricTestRunner.class)
public class SelectLoginTypeActivityTest extends LoginScreensTest {

    @Test
    public void loginNeedsTheAgreementTicked() {
        SelectLoginTypeActivity screen = openLoginScreen();

        click(screen, R.id.ll_login_wechat);

        // With the box unticked, the click only shows the toast. No activity starts and the
        // backend hands out no server token.
        assertEquals("请先勾选同意用户协议和隐私协议", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(app).getNextStartedActivity());
        assertTrue(backend.state().serverTokens.isEmpty());
    }

    @Test
    public void oneTapLoginWithoutACarrierFallsBackToPhoneLogin() {
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);

        // login_bt is the one-tap entry. With no carrier available, it ends on
        // MobileLoginActivity.
        click(screen, R.id.login_bt);

        nextScreen(MobileLoginActivity.class);
    }

    @Test
    public void weChatLoginOfANewWeChatUserAsksForTheProfile() {
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);
        // The WeChat entry sends the SendAuth request (no WeChat app here, so nothing opens).
        click(screen, R.id.ll_login_guest);

        // WeChat answers the app's WXEntryActivity with an authorisation code.
        answerWeChat("wx-code-new", "wxlogin");

        // A new WeChat user: logged in, and the profile step gets WeChat's nickname.
        Intent profile = nextScreen(SexChooseActivity.class);
        // The nickname passed to the profile step, and the openid stored for the new user, are the
        // ones the backend associates with the code wx-code-new.
        assertEquals("微信新朋友", profile.getStringExtra("NICKNAME"));
        String userId = UserSession.getInstance(app).getUserId();
        assertEquals("o-wx-20001", backend.state().users.get(userId).wechat_openid);
        assertTrue(UserSession.getInstance(app).isLogin());
    }

    @Test
    public void qqLoginReportsTheCancelledAuthorisation() {
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);

        // The QQ authorisation ends cancelled here. The result is only the toast: no session and
        // no next screen.
        click(screen, R.id.ll_login_qq);

        assertEquals("授权取消", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSession.getInstance(app).isLogin());
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void holdingTheLogoTenSecondsTurnsOnDebugMode() {
        SelectLoginTypeActivity screen = openLoginScreen();
        View logo = screen.findViewById(R.id.iv_logo);

        // Both events share the same downTime. The up event's time is 10,100 ms later, so even the
        // event times show a hold just over ten seconds.
        long down = SystemClock.uptimeMillis();
        logo.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 10, 10, 0));
        // The screen measures the hold with the wall clock.
        sleep(10_100);
        // Because the screen times the hold by the wall clock, the real sleep above is what makes
        // the hold pass ten seconds. The event time alone would not.
        long up = down + 10_100;
        logo.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 10, 10, 0));

        assertTrue(PrefsHelper.isDebugMode(app));
        assertEquals("成功开启调试模式,请重启app", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Sleeps without a checked exception. If interrupted, it restores the interrupt flag, and the
     * hold can then end up shorter than asked, which would fail the debug-mode assertion.
     */
    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
