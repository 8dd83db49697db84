/*
 * A base for tests of the screens MainActivity hosts as tabs, run against the backend and app of
 * LoginScreensTest. Before each test the backend's release gets up_mode 2 and a recording
 * interceptor is put into the Router, so every route request lands in routes; after it, the
 * interceptor is cleared and the main screen torn down. openTab builds MainActivity, switches it
 * to a tab with a second route and marks every route so far as checked; nextRoute and expectRoute
 * then take later routes one at a time, in order, and expectRoute also checks the Intent that was
 * started. The other helpers log in by writing one session to both backend and app, post or fetch
 * over HTTP, find views by their text and answer a picker with red PNG files.
 */
package com.yr;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.yr.loginmodule.LoginScreensTest;
import com.yr.network.NetworkManager;
import com.yr.router.PageNotFoundActivity;
import com.yr.router.RouteInterceptor;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.userinfo.business.child.coupon.CouponActivity;
import com.yr.userinfo.business.mypacket.MyPacketActivity;
import com.yr.usermanager.model.UserInfo;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screens that MainActivity hosts as tabs, tested there with a logged-in account: the backend and
 * app of LoginScreensTest, plus a record of the routes the screens ask for.
 */
public abstract class HostedScreenTest extends LoginScreensTest {

    /** The routes the app asked the router for, in order. */
    protected final List<RouteRequest> routes = new ArrayList<>();
    /**
     * Index into routes of the next request nextRoute hands out; openTab sets it to routes.size(),
     * so requests made while the screen opened are never checked.
     */
    private int routesChecked;
    /**
     * The main screen openTab built, kept so closeMain can tear it down before the next openTab
     * and after each test.
     */
    private ActivityController<MainActivity> main;
    /** The Intent of the screen the last route checked by expectRoute opens. */
    protected Intent routedScreen;

    @Before
    public void recordRoutes() throws Exception {
        // up_mode 2 offers the update as a red dot only, so no update page takes the popup queue.
        backend.state().seed.getAsJsonObject("release").addProperty("up_mode", 2);
        // The interceptor returns false on every request, so each route still opens its screen
        // while routes keeps them in call order.
        setInterceptor(new RouteInterceptor() {
            @Override
            public boolean intercept(RouteRequest request) {
                routes.add(request);
                return false;
            }
        });
    }

    @After
    public void stopRecordingRoutes() throws Exception {
        // The router instance outlives the test, so the interceptor is removed to stop it
        // recording into the list of a finished test.
        setInterceptor(null);
    }

    /** The router has no public hook: its interceptor field records each request and lets it go on. */
    private static void setInterceptor(RouteInterceptor interceptor) throws Exception {
        // If the field is ever renamed, getDeclaredField throws in @Before and every test fails,
        // rather than routes silently staying empty.
        Field field = Router.class.getDeclaredField("interceptor");
        field.setAccessible(true);
        field.set(Router.getInstance(), interceptor);
    }

    /**
     * The main screen as the program shows a tab: opened by its route main/index, the server's tab
     * settings in, then the route with tab_type and sub_tab_type (null for none) that brings the
     * running screen to that tab. Returns the page of this type the tab holds (the tab's fragment
     * or one of its pages), once it has a view.
     */
    protected <F extends Fragment> F openTab(String tabType, String subTabType, Class<F> page) {
        // A tall phone, so that the lists show all the rows of the seed.
        RuntimeEnvironment.setQualifiers("+h1600dp");
        // Queued starts are cleared so that the next started Intent is the MainActivity one this
        // route asks for.
        shadowOf(app).clearNextStartedActivities();
        Router.getInstance().createRequest("exampleapp://m.app.example/main/index").go(app);
        // A main screen from an earlier openTab is destroyed before a new one is built.
        closeMain();
        // The screen is built from the Intent the route started, so it carries what the route put
        // in.
        main = Robolectric.buildActivity(MainActivity.class, nextScreen(MainActivity.class)).setup();
        RecyclerView bar = main.get().findViewById(com.yxxinglin.xzid191650.R.id.rv_bottom_tab);
        // The bottom bar's adapter fills only once the tab settings arrive; the second route needs
        // those tabs to switch to.
        await("the tab settings", () -> bar.getAdapter().getItemCount() > 0);
        RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/main/index");
        request.putString("tab_type", tabType);
        if (subTabType != null) {
            request.putString("sub_tab_type", subTabType);
        }
        shadowOf(app).clearNextStartedActivities();
        // The second route has the same path plus tab_type, and its started Intent is handed to
        // the running screen through newIntent instead of building a second screen.
        request.go(app);
        main.newIntent(nextScreen(MainActivity.class));
        // A one-slot array lets the lambda store what find returned, since a lambda can capture
        // only effectively final locals.
        final Object[] found = new Object[1];
        // The tab's fragment is looked up by the tag tabType, then searched with its pages for a
        // fragment of the page type that has a view.
        await("the " + page.getSimpleName() + " of the tab " + tabType, () -> (found[0] = find(
                main.get().getSupportFragmentManager().findFragmentByTag(tabType), page)) != null);
        // What the start asked for is not the tests' business.
        shadowOf(app).clearNextStartedActivities();
        // Every request recorded up to here came from opening the screen, so nextRoute starts
        // after them.
        routesChecked = routes.size();
        return page.cast(found[0]);
    }

    @After
    public void closeMain() {
        if (main != null) {
            // Lifecycle runs pause, stop, destroy in order; setting main to null means the @After
            // call and openTab's call never destroy the same screen twice.
            main.pause().stop().destroy();
            main = null;
        }
    }

    /** The fragment, or the first of its pages (at any depth) of this type that has a view. */
    private static Fragment find(Fragment fragment, Class<?> type) {
        // A fragment without a view ends this branch, so the pages under it are not searched.
        if (fragment == null || fragment.getView() == null) {
            return null;
        }
        if (type.isInstance(fragment)) {
            return fragment;
        }
        // Depth-first in the child manager's order, the first match wins: for a tab with pages A
        // and B, a match inside A is returned before B is looked at.
        for (Fragment child : fragment.getChildFragmentManager().getFragments()) {
            Fragment found = find(child, type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The account is logged in, as a login leaves it: the session the backend handed out, saved
     * in UserSession (with its role and these flags) and set on the network client.
     */
    protected void logIn(String userId, boolean recharged, boolean miZuVip) {
        // The main screen reloads the user's data: the backend holds the same.
        backend.state().users.get(userId).is_recharge = recharged ? 1 : 0;
        // The session is a random UUID without its dashes, 32 hex characters; the backend maps it
        // to the user so that requests carrying it act as this account.
        String authorization = UUID.randomUUID().toString().replace("-", "");
        backend.state().sessions.put(authorization, userId);
        // The saved UserInfo is changed in place and saved back, so fields not set here keep their
        // values.
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(userId);
        userInfo.setAuthorization(authorization);
        userInfo.setAccessToken(authorization);
        // A backend user with user_roles 3 is saved with the goddess flag set.
        userInfo.setGoddess(backend.state().users.get(userId).user_roles == 3);
        userInfo.setIsRecharge(recharged);
        userInfo.setMiZuVip(miZuVip);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        // The network client gets the same token as access key and as authorization, so the app's
        // later requests carry this session.
        NetworkManager.getInstance().setAccessKey(authorization);
        NetworkManager.getInstance().setAuthorization(authorization);
    }

    /** What the user's phone posts to the backend (a form), with the user's session. */
    protected void postAs(String userId, String path, String... form) throws IOException {
        // A fresh token for each call: "t", the user id, then the nano time; it acts as the user
        // without touching the app's own session.
        String authorization = "t" + userId + System.nanoTime();
        backend.state().sessions.put(authorization, userId);
        FormBody.Builder body = new FormBody.Builder();
        // The form comes as name, value pairs in turn: ("a", "1", "b", "2") posts a=1 and b=2; an
        // odd count throws on the last name.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + path)
                .header("Authorization", authorization).post(body.build()).build();
        // The response is closed unread; only the change it makes in the backend's state matters.
        new OkHttpClient().newCall(request).execute().close();
    }

    /** The bytes a GET on this URL answers, as a player or browser would fetch them. */
    protected static byte[] fetch(String url) throws IOException {
        // The body is read whole whatever the status code, and try-with-resources closes the
        // response.
        try (okhttp3.Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            return response.body().bytes();
        }
    }

    /** A GET on this URL answers the bytes of the file pick() gave under this name. */
    protected void assertServesPicked(String name, String url) throws IOException {
        // The expected bytes are read from the file pick wrote to the cache directory, so this
        // holds only after pick was given that name.
        assertArrayEquals(Files.readAllBytes(new File(app.getCacheDir(), name).toPath()), fetch(url));
    }

    /** A screen's own field that no view shows, such as the player it hands a video to. */
    protected static Object field(Object owner, String name) {
        try {
            // getDeclaredField looks only in the object's own class, so a field declared in a
            // superclass is not found and fails the test.
            Field field = owner.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(owner);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * The next route the app asked for must be this path; the screen it opens is the route's
     * class where that is in the build, else the router's not-found page.
     */
    protected RouteRequest expectRoute(String path) {
        // nextRoute has already checked the path and the table entry.
        RouteRequest request = nextRoute(path);
        String screen;
        try {
            // Class.forName tells whether the route's activity class is in this build; if not, the
            // not-found page is the screen expected.
            screen = Class.forName(request.getItem().activityClass).getName();
        } catch (ClassNotFoundException e) {
            screen = PageNotFoundActivity.class.getName();
        }
        final Intent[] next = new Intent[1];
        // The started Intent is taken off the queue, so the next expectRoute sees the start after
        // it.
        await("the app to open " + screen, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen, next[0].getComponent().getClassName());
        // Kept so the test can read the extras of the screen it opened.
        routedScreen = next[0];
        return request;
    }

    /** The next route the app asked for, which must be this path in the router's table. */
    protected RouteRequest nextRoute(String path) {
        // Waits for a request past those already checked; each call takes exactly one, so the
        // calls must follow the order in which the app asks.
        await("a route to " + path, () -> routes.size() > routesChecked);
        RouteRequest request = routes.get(routesChecked++);
        // A null URI means the router did not find the path in its table.
        assertNotNull("the route " + path + " is not in the router's table", request.getUri());
        assertEquals(path, request.getUri().getPath());
        return request;
    }

    /** The TextView under this view that shows exactly this text, or null. */
    protected static View findText(View view, String text) {
        // contentEquals compares characters, so styled text matches too; only an exact match
        // counts, so "1" does not find "10".
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Depth-first in child order; the first match is returned.
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page of a tab of this type (one of its child fragments). */
    protected static <F extends Fragment> F page(Fragment tab, Class<F> type) {
        // Only the tab's direct child fragments are looked at, unlike find, and none of the type
        // fails the test instead of returning null.
        for (Fragment fragment : tab.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in " + tab.getClass().getSimpleName());
    }

    /** Taps the tab with this title in a tab's strip of pages. */
    protected void tapTab(Fragment tab, String title) {
        // The title is searched only inside the tab's tab_view strip, and the click goes to the
        // title's parent, the item that wraps it.
        View found = findText(tab.getView().findViewById(com.yr.livemodule.R.id.tab_view), title);
        assertNotNull("no tab " + title, found);
        ((View) found.getParent()).performClick();
        idle();
    }

    /** The logged-in user's 钱包, as MINE opens it, once it shows this figure (its coins, 交友 or 直播 米粒). */
    protected MyPacketActivity walletShowing(int figure, String value) {
        // The wallet is started directly by its Intent.
        MyPacketActivity wallet = start(new Intent(app, MyPacketActivity.class));
        // figure is a view id; the wait ends once that view's text equals value exactly.
        await("the wallet's " + value, () -> value.contentEquals(((TextView) wallet.findViewById(figure)).getText()));
        return wallet;
    }

    /** The row of the wallet's 余额明细 tab (获取明细 or 消费明细) that shows this text, once it shows. */
    protected View balanceRecord(MyPacketActivity wallet, String tab, String text) {
        // The details screen is opened from the wallet's history entry and built from the Intent
        // that entry started.
        click(wallet, com.yr.userinfo.R.id.tx_consume_history);
        CouponActivity details = start(nextScreen(CouponActivity.class));
        // Runs 20 ms of main looper work so the new screen's posted work is done before its tab
        // bar is searched.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20));
        ((View) findText(details.findViewById(com.yr.userinfo.R.id.tab_bar), tab).getParent()).performClick();
        ViewPager pages = details.findViewById(com.yr.userinfo.R.id.vp_coupon_fragment_pager);
        // The page shown is the adapter's item at the pager's current position; its rv_video_list
        // is the list searched for the row.
        return rowShowing(((FragmentPagerAdapter) pages.getAdapter()).getItem(pages.getCurrentItem()).getView().findViewById(com.yr.userinfo.R.id.rv_video_list), text);
    }

    /** The row of the list that shows this text, once it shows. */
    protected View rowShowing(View list, String text) {
        await("a row showing " + text, () -> findText(list, text) != null);
        View view = findText(list, text);
        // Climbs from the matching TextView to the list's direct child, the row: a text inside a
        // layout inside a card returns the card.
        while (view.getParent() != list) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The view shows whole on the screen, with a size. */
    protected static boolean showsWhole(View view) {
        Rect shown = new Rect();
        // getGlobalVisibleRect gives only the part on screen, so a view cut off by a parent or the
        // screen edge has a smaller rect and fails.
        return view.isShown() && view.getGlobalVisibleRect(shown) && view.getHeight() > 0
                && shown.width() == view.getWidth() && shown.height() == view.getHeight();
    }

    /** The view shows, with a size, a picture. */
    protected static boolean showsPicture(ImageView view) {
        return view.isShown() && view.getWidth() > 0 && view.getHeight() > 0 && view.getDrawable() != null;
    }

    /** The view shows, with a size, a picture that pick() gave (red all over). */
    protected static boolean showsPicked(ImageView view) {
        if (!showsPicture(view) || !(view.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap picture = ((BitmapDrawable) view.getDrawable()).getBitmap();
        // Only the centre pixel is checked; the files pick writes are red on all 64 pixels, so
        // scaling keeps the centre red.
        return picture.getPixel(picture.getWidth() / 2, picture.getHeight() / 2) == Color.RED;
    }

    /** The list shows this many pictures (the view of this id in each row), each with a size and a picture in it. */
    protected static boolean picturesShow(ViewGroup list, int picture, int count) {
        // Every row must show a picture, and then the row count must match, so an extra or a
        // missing row fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (!showsPicture(list.getChildAt(i).findViewById(picture))) {
                return false;
            }
        }
        return list.getChildCount() == count;
    }

    /**
     * Answers the picker the screen opened with a small PNG of each name from the gallery (several
     * names: one pick of several items, as a clip).
     */
    protected void pick(Activity screen, String... names) throws IOException {
        Intent result = new Intent();
        for (String name : names) {
            File file = new File(app.getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // Each file is an 8 by 8 ARGB PNG, filled red.
                Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
                picture.eraseColor(Color.RED);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // The first file becomes the Intent's data and starts the clip; later ones are added
            // to the clip, so three names give a three-item clip whose first item is also the
            // data.
            if (result.getData() == null) {
                result.setData(Uri.fromFile(file));
                result.setClipData(ClipData.newRawUri(name, Uri.fromFile(file)));
            } else {
                result.getClipData().addItem(new ClipData.Item(Uri.fromFile(file)));
            }
        }
        // The screen's request for a result is taken so that receiveResult answers that same
        // request.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        // One started Intent is also taken from the application's queue and dropped, so that later
        // route checks do not get the picker.
        shadowOf(app).getNextStartedActivity();
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK, result);
        idle();
    }
}
