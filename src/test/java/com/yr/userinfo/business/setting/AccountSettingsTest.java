/*
 * Covers the settings screen and the screens it opens, logged in as 10001 before each test.
 * openSettings waits until the mobile row shows the account's number, so every test starts after
 * the account data has arrived. One test flips three switches and checks they hold when settings
 * open again; it also clears the cache and routes to the update check. Others save a WeChat
 * number, with an empty-input check, and bind WeChat login through an answer delivered to
 * WXEntryActivity. The rest unblock a user from the blacklist and open the privacy page and the
 * log upload from about.
 */
package com.yr.userinfo.business.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yr.base.helper.PrefsHelper;
import com.yr.userinfo.MineScreensTest;
import com.yr.userinfo.R;
import com.yr.userinfo.business.about.SettingAboutActivity;
import com.yr.userinfo.business.black.view.IdBlacklistActivity;
import com.yr.userinfo.business.input.InputWXOrQQActivity;
import com.yr.userinfo.business.unreg.AccountSafeActivity;
import com.yr.userinfo.business.unreg.AccountUnRegDetailActivity;
import com.yxxinglin.xzid191650.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * The settings screen and the pages it opens (U14 settings, U15 contact number, U16 account
 * security, U18 blacklist, U19 about), for the seed's account 10001 (a woman with a WeChat number).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest extends MineScreensTest {

    @Before
    public void logInAsXiaoYu() {
        logIn("10001", false, false);
    }

    /** Opens settings as the MINE grid does (UserInfoNavigator.openSettings), once the account's data shows. */
    private SettingActivity openSettings() {
        SettingActivity settings = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        await("the account data", () -> "13800000001".contentEquals(text(settings.findViewById(R.id.mobile_text))));
        return settings;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void switchesAreKeptAndCacheAndVersionAreChecked() {
        SettingActivity settings = openSettings();
        assertTrue(settings.findViewById(R.id.switch_im).isSelected());
        // These two switches start in no fixed state, so they are read first; after one click
        // each, settings opened again must show the opposite values.
        boolean vibrate = settings.findViewById(R.id.shock_switch_im).isSelected();
        boolean window = settings.findViewById(R.id.im_window_switch).isSelected();
        click(settings, R.id.switch_im);
        // The first click turns the contact switch off, which the backend records as
        // contact_status 2.
        await("the contact switch", () -> backend.state().userInfo.of("10001").contact_status == 2);
        click(settings, R.id.shock_switch_im);
        click(settings, R.id.im_window_switch);
        click(settings, R.id.setting_crash);
        // Confirming the clear dialog sets the shown cache size to 0K.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_positive).performClick();
        assertEquals("0K", text(settings.findViewById(R.id.crash_display)));
        click(settings, R.id.check_version);
        // The version check leaves through the router; expectRoute checks the path it used.
        expectRoute("/update_app/update");

        // A new settings screen reads every switch back from where it was kept, so the checks
        // below test what was stored, not view state.
        SettingActivity again = openSettings();
        assertFalse(again.findViewById(R.id.switch_im).isSelected());
        assertEquals(!vibrate, again.findViewById(R.id.shock_switch_im).isSelected());
        assertEquals(!window, again.findViewById(R.id.im_window_switch).isSelected());
        // The window switch is also kept in PrefsHelper, and the preference must agree with the
        // reopened screen.
        assertEquals(!window, PrefsHelper.isLiveWindowOn(app));
    }

    @Test
    public void weChatNumberIsSaved() {
        click(openSettings(), R.id.wei_number_bind);
        InputWXOrQQActivity input = start(nextScreen(InputWXOrQQActivity.class));
        click(input, R.id.btn_submit);
        // An empty submit only shows this toast; the page stays open.
        assertEquals("数据不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) input.findViewById(R.id.et_number)).setText("yu_2026");
        click(input, R.id.btn_submit);
        await("the number to be saved", () -> "yu_2026".equals(backend.state().userInfo.of("10001").wechat));
        // The page finishes itself once the number is saved.
        await("the page to close", input::isFinishing);
    }

    @Test
    public void weChatLoginIsBoundFromAccountSecurity() {
        click(openSettings(), R.id.setting_password);
        AccountSafeActivity safe = start(nextScreen(AccountSafeActivity.class));
        click(safe, R.id.ll_unreg);
        // The unregister details screen is started and then left, so the security screen's views
        // are read next.
        start(nextScreen(AccountUnRegDetailActivity.class));
        // The state text shows WeChat as not yet bound before the row is used.
        assertEquals("未绑定", text(safe.findViewById(R.id.wei_bind_state)));

        // The row sends WeChat a SendAuth request; WeChat answers the app's WXEntryActivity.
        click(safe, R.id.wei_number_bind);
        // answerWeChat passes the given code and state to WXEntryActivity, as a reply to the
        // SendAuth request.
        answerWeChat("wx-code-new", "wxbind");

        // The openid the backend stores for 10001 comes from the code sent above.
        await("the binding", () -> "o-wx-20001".equals(backend.state().users.get("10001").wechat_openid));
        await("the page to close", safe::isFinishing);
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void unblockingTakesAUserOffTheBlacklist() {
        // 阿杰 was blocked from his profile page.
        List<String> blacklist = backend.state().userInfo.of("10001").blacklist;
        // Adding straight to the backend list blocks 10002 without going through a profile page.
        blacklist.add("10002");
        click(openSettings(), R.id.blacklist_ll);
        IdBlacklistActivity screen = start(nextScreen(IdBlacklistActivity.class));
        RecyclerView list = screen.findViewById(R.id.rv_black_list);
        await("the blacklist", () -> findText(laidOut(list), "阿杰") != null);

        ((View) findText(list, "阿杰").getParent()).findViewById(R.id.clear_name).performClick();
        // The same backend list object is polled, so emptiness means the backend removed the
        // entry.
        await("the user to be unblocked", blacklist::isEmpty);
        // laidOut gives the list a layout pass on each poll, so the removed row leaves the
        // children.
        await("the row to go", () -> findText(laidOut(list), "阿杰") == null);
    }

    @Test
    public void aboutOpensTheTermsAndFindsNoLogToUpload() {
        click(openSettings(), R.id.setting_about);
        SettingAboutActivity about = start(nextScreen(SettingAboutActivity.class));
        await("the about data", () -> "Copyright © 2026 本地测试服务".equals(text(about.findViewById(R.id.copyright_info))));
        click(about, R.id.ll_privacy);
        // The privacy row routes to the web view with the backend's privacy page as the url extra.
        assertEquals("http://127.0.0.1:18686/h5/privacy.html", expectRoute("/web_view/index").getExtras().getString("url"));
        // No call has written the RTC log on this device.
        click(about, R.id.ll_upload_log);
        // With no log written, the upload reports that there is nothing to send.
        assertEquals("暂无日志", ShadowToast.getTextOfLatestToast());
    }
}
