/*
 * Base for the login screens' Robolectric tests. Before each test it starts a local BackendServer
 * on a free port with the seed file, grants permissions, sets the IMEI, selects an environment
 * aimed at that server, clears the session and installs a global click check. Tests walk the real
 * screens: start builds the Activity named by the Intent the app last started and remembers its
 * controller, and each click is followed by idling the main looper. await idles repeatedly because
 * the backend answers on other threads. After each test the controllers are torn down, the static
 * activity stack and IM sessions are cleared, and the server stops.
 */
package com.yr.loginmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.netease.nimlib.ImStore;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yr.base.AppKeys;
import com.yr.base.BaseBizAppLike;
import com.yr.base.helper.PrefsHelper;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.environment.ModuleSelectStorage;
import com.yr.base.mvp.ActivityStack;
import com.yr.loginmodule.business.launch.LaunchActivity;
import com.yr.loginmodule.business.mobilelogin.MobileLoginActivity;
import com.yr.loginmodule.business.selectlogintype.view.SelectLoginTypeActivity;
import com.yr.router.PageNotFoundActivity;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;
import com.yr.usermanager.model.UserInfo;
import com.yxxinglin.xzid191650.wxapi.WXEntryActivity;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;

import java.io.IOException;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.BackendServer;

/**
 * What the login screens' tests share: the backend stand-in on a free port, the app set up as its
 * Application does and pointed at that backend through the environment setting, a device with an
 * IMEI, and steps through the real screens (start an Activity from the Intent the app started,
 * click its views, let the main looper and the backend answer).
 */
public abstract class LoginScreensTest {

    /** The device the seed gives two accounts (10001 and 10002). */
    protected static final String DEVICE_WITH_TWO_ACCOUNTS = "867530900000001";
    /** A device the backend has never seen. */
    protected static final String NEW_DEVICE = "867530900009999";

    /**
     * Used both as the ModuleConfig's name and as the selected module name, so the selection names
     * the config added in pointAtBackend.
     */
    private static final String TEST_ENVIRONMENT = "test-backend";

    protected Application app;
    protected BackendServer backend;
    /**
     * Every Activity a test starts is kept here, so teardown can destroy it and turnScreen can
     * find the controller of a given Activity.
     */
    private final List<ActivityController<?>> controllers = new ArrayList<>();
    /** A user taps only what shows, with a size: every click of a test goes through this check. */
    private final View.OnClickListener clickOnlyShown = view -> {
        // A hidden view, or one of zero width or height, fails the test at once; performClick
        // alone would succeed on a view no user could tap.
        if (!view.isShown()) {
            fail("clicked a view that is not shown: " + view);
        }
        if (view.getWidth() == 0 || view.getHeight() == 0) {
            fail("clicked a view of no size (" + view.getWidth() + "x" + view.getHeight() + "): " + view);
        }
    };

    @Before
    public void startBackendAndApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Port 0 lets the server pick a free port, and backend.port() is read for every URL
        // afterwards, so no test depends on a fixed port.
        backend = BackendServer.start(0, Paths.get("stubs", "server", "seed.json"));
        // Both permissions are granted before any screen starts, so the app's checks for them
        // succeed.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        // Every test starts as an unknown device; a test that needs the seeded device calls
        // useDevice again before starting screens.
        useDevice(NEW_DEVICE);
        pointAtBackend();
        // The session is a process-wide singleton: start every test logged out.
        UserSession.getInstance(app).clearUserInfo();
        // Installed last, so only clicks the test makes are checked; teardown removes it first.
        ShadowView.addGlobalPerformClickListener(clickOnlyShown);
    }

    @After
    public void closeScreensAndBackend() {
        ShadowView.removeGlobalPerformClickListener(clickOnlyShown);
        for (ActivityController<?> controller : controllers) {
            try {
                // Activities still open are driven through pause, stop and destroy; one the app
                // already finished throws and is skipped.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        // The process ends with the test: a screen a test left open must not be the next app's
        // top screen in the app's static stack.
        ActivityStack.getActivities().clear();
        // Nor may the IM hold a notice for the next test's accounts (an invitation not yet delivered).
        ImStore.get().clearSessions();
        // The server stops last, after every screen that might still call it is destroyed.
        backend.stop();
    }

    /**
     * An app started with the debug switch on (a 10 s hold on the login logo, then a restart): the
     * Application reads the switch into BaseBizAppLike.
     */
    protected void startWithDebugSwitchOn() {
        PrefsHelper.setDebugMode(app, true);
        // The flag is written to the preferences and then read back from them into BaseBizAppLike,
        // so both agree as they would after a restart.
        BaseBizAppLike.getInstance().setDebug(PrefsHelper.isDebugMode(app));
    }

    /** Adds an environment for the backend of this test and selects it, as the environment switch does. */
    private void pointAtBackend() {
        // The same base URL serves the API, the new API and statistics; H5 pages get the h5/ path
        // under it.
        String url = "http://127.0.0.1:" + backend.port() + "/";
        ModuleConfig module = new ModuleConfig();
        module.setModuleName(TEST_ENVIRONMENT);
        module.setServerApi(url);
        module.setServerNewApi(url);
        module.setServerStatistics(url);
        module.setServerH5(url + "h5/");
        ModuleSelectStorage.setSelectModuleName(app, TEST_ENVIRONMENT);
        // The module name is selected before loadModules receives a list holding only this config.
        BaseBizAppLike.getInstance().loadModules(Collections.singletonList(module));
    }

    /** The IMEI the phone reports, which the app sends as its device. */
    protected void useDevice(String imei) {
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(imei);
    }

    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup drives the Activity through create, start, resume and visible before the test gets
        // it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        controllers.add(controller);
        // idle runs whatever the Activity posted during setup, so the screen is settled when it is
        // returned.
        idle();
        return controller.get();
    }

    /** Starts the Activity the app asked for with this Intent. */
    @SuppressWarnings("unchecked")
    protected <T extends Activity> T start(Intent intent) {
        try {
            // The class comes from the Intent's component. An unknown class name becomes an
            // AssertionError.
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return start(type, intent);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The launcher entry, as the home screen starts it. */
    protected LaunchActivity startFromLauncher() {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setClassName(app, LaunchActivity.class.getName());
        return start(LaunchActivity.class, intent);
    }

    /** Agrees to the privacy dialog that a start shows until it is agreed once. */
    protected void agreePrivacy() {
        // Takes the latest dialog Robolectric recorded, so the privacy dialog must be the last one
        // shown when this runs.
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_agree).performClick();
        idle();
    }

    /** From the launcher to the login-type screen, as a logged-out user sees it. */
    protected SelectLoginTypeActivity openLoginScreen() {
        startFromLauncher();
        agreePrivacy();
        // nextScreen waits until the login-type screen is requested, and start then builds it from
        // that very Intent.
        return start(nextScreen(SelectLoginTypeActivity.class));
    }

    /** The way in: one-tap login finds no carrier and falls back to phone login. */
    protected MobileLoginActivity openPhoneLogin() {
        SelectLoginTypeActivity screen = openLoginScreen();
        agree(screen);
        // The agreement box is ticked before the login button is pressed, and ticked again on the
        // phone login screen, since each screen has its own box.
        click(screen, R.id.login_bt);
        MobileLoginActivity phoneLogin = start(nextScreen(MobileLoginActivity.class));
        agree(phoneLogin);
        return phoneLogin;
    }

    /** Types the number, asks for a code and waits for the backend to send it. */
    protected String requestCode(MobileLoginActivity screen, String mobile) {
        ((EditText) screen.findViewById(R.id.phoneNumber)).setText(mobile);
        click(screen, R.id.get_code_bt);
        // The code is taken from the backend's record only after it is stored there and the
        // confirming toast has shown.
        await("the SMS code", () -> backend.state().smsCodes.containsKey(mobile));
        await("the toast", () -> "验证码已发送".equals(ShadowToast.getTextOfLatestToast()));
        return backend.state().smsCodes.get(mobile);
    }

    /** The device turns the screen to the orientation the Activity asked for. */
    protected void turnScreen(Activity activity) {
        // Any requested orientation other than landscape is treated as portrait.
        boolean landscape = activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(landscape ? "+land" : "+port");
        for (ActivityController<?> controller : controllers) {
            if (controller.get() == activity) {
                // Only the controller of this Activity gets the configuration change; other
                // started Activities are left as they were.
                controller.configurationChange();
            }
        }
        idle();
    }

    /** A finger's tap on this view. */
    protected void tap(View view) {
        long now = SystemClock.uptimeMillis();
        // Down and up land at the same point, 10 px in, with up 50 ms later, so the view's own
        // touch handling decides whether this counts as a click.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        idle();
    }

    protected void idle() {
        // Runs every task due on the main looper now; work on other threads is not waited for,
        // which is what await adds.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the main looper until the condition holds (the backend answers on other threads). */
    protected void await(String what, BooleanSupplier condition) {
        // Polls about every 10 ms for at most 10 s of wall time, idling before each check so
        // posted callbacks run. A condition already true returns after the first idle.
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // The interrupt flag is restored and the loop stops, which leads straight to the
                // timeout failure below.
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    /** The next Activity the app started; it must be of the given type. */
    protected Intent nextScreen(Class<? extends Activity> expected) {
        return nextScreen(expected.getName());
    }

    protected Intent nextScreen(String expectedClass) {
        final Intent[] next = new Intent[1];
        // Each poll removes the next started Intent from the queue, so an Intent taken here is not
        // seen by a later nextScreen. The array lets the lambda hand that Intent out.
        await("the app to open " + expectedClass, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        // An Intent started without a component fails here, with the Intent itself in the message.
        assertNotNull("the app opened " + next[0] + " instead of " + expectedClass, next[0].getComponent());
        assertEquals(expectedClass, next[0].getComponent().getClassName());
        return next[0];
    }

    /** The route main/index: MainActivity once it is in the build, until then the router's fallback. */
    protected Intent nextScreenIsMainIndex() {
        String main;
        try {
            // Whether this class loads decides the expected screen for the main/index route in
            // this build.
            Class.forName("com.yr.MainActivity");
            main = "com.yr.MainActivity";
        } catch (ClassNotFoundException e) {
            main = PageNotFoundActivity.class.getName();
        }
        return nextScreen(main);
    }

    protected void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        // A wrong id fails with the resource entry name rather than a NullPointerException on the
        // next line.
        assertNotNull("no view " + activity.getResources().getResourceEntryName(id), view);
        view.performClick();
        idle();
    }

    /** Ticks the user agreement box of a login screen. */
    protected void agree(Activity activity) {
        CheckBox box = activity.findViewById(R.id.cb_login_agree);
        // Clicks only when unticked, so calling it twice leaves the box ticked instead of toggling
        // it off.
        if (!box.isChecked()) {
            box.performClick();
        }
    }

    /**
     * What the mobile login screen sends (an SMS code, then the login with it), straight to the
     * backend: the data of the login reply, for tests that start from a logged-in user.
     */
    protected JsonObject mobileLoginReply(String mobile) throws IOException {
        // The SMS request is sent with type 1, and the code is then read from the backend's own
        // record instead of from a message.
        post("/v1/login/sms", new FormBody.Builder().add("mobile", mobile).add("type", "1").build());
        String code = backend.state().smsCodes.get(mobile);
        return post("/v1/login/mobile", new FormBody.Builder().add("mobile", mobile).add("code", code).build())
                .getAsJsonObject("data");
    }

    /**
     * Logs in with the mobile number as the mobile login screen does (SMS code, then login) and
     * keeps the session as the app does after a login.
     */
    protected UserInfo saveMobileLogin(String mobile) throws IOException {
        JsonObject data = mobileLoginReply(mobile);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(data.get("user_id").getAsString());
        userInfo.setAuthorization(data.get("authorization").getAsString());
        userInfo.setAccessToken(data.get("access_token").getAsString());
        userInfo.setYunxinAccid(data.get("yunxin_accid").getAsString());
        userInfo.setYunxinToken(data.get("yunxin_token").getAsString());
        // user_roles 3 sets the goddess flag, and is_recharge 1 sets recharged; any other value
        // sets them false.
        userInfo.setGoddess(data.get("user_roles").getAsInt() == 3);
        userInfo.setLoginGender(Gender.getInstanceByType(data.get("gender").getAsInt()));
        userInfo.setIsRecharge(data.get("is_recharge").getAsInt() == 1);
        userInfo.setPerfectInfoStatus(PerfectInfoStatus.getInstanceByType(data.get("perfect_info_status").getAsInt()));
        // The session is saved first. Both the access token and the authorization then go to
        // NetworkManager, so later requests from the app carry them.
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(userInfo.getAccessToken());
        NetworkManager.getInstance().setAuthorization(userInfo.getAuthorization());
        return userInfo;
    }

    /** WeChat answers the app's WXEntryActivity with an authorisation code for the request of the given state. */
    protected void answerWeChat(String code, String state) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.code = code;
        resp.state = state;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.content = "weixin://sendresp?appid=" + AppKeys.weChatAppId;
        args.bundle = bundle;
        // The response travels as a Bundle sent through MMessageActV2 to the app's own package,
        // and the app's reaction is the WXEntryActivity Intent awaited next.
        MMessageActV2.send(app, args);
        start(nextScreen(WXEntryActivity.class));
    }

    private JsonObject post(String path, FormBody body) throws IOException {
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + path).post(body).build();
        // try-with-resources closes the response. The envelope's code must be 200, and the whole
        // envelope is shown if it is not.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject envelope = JsonParser.parseString(response.body().string()).getAsJsonObject();
            assertEquals(envelope.toString(), 200, envelope.get("code").getAsInt());
            return envelope;
        }
    }
}
