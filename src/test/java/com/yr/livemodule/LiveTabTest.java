package com.yr.livemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yr.base.BaseBizAppLike;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.environment.ModuleSelectStorage;
import com.yr.livemodule.live.LiveFragment;
import com.yr.network.NetworkManager;
import com.yr.router.PageNotFoundActivity;
import com.yr.router.RouteInterceptor;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.usermanager.model.TabInfoAppendBean;
import com.yr.usermanager.model.TopTabInfoBean;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * What the LIVE tab's tests share: the backend stand-in on a free port, the app pointed at it, a
 * logged-in account, the LIVE tab hosted the way MainTabController hosts it (a LiveFragment with
 * the live top-tab settings of the index data), and a record of the routes the screens ask for.
 */
public abstract class LiveTabTest {

    /** An account of the seed that follows 晴天 (10003), who is live in room 5003. */
    protected static final String USER = "10001";

    private static final String TEST_ENVIRONMENT = "test-backend";

    protected Application app;
    protected BackendServer backend;
    /** The routes the app asked the router for, in order. */
    protected final List<RouteRequest> routes = new ArrayList<>();
    private int routesChecked;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** The container of the tab fragments, as MainActivity's fl_content holds them. */
    public static class HostActivity extends AppCompatActivity {
        static final int CONTENT = View.generateViewId();

        @Override
        protected void onCreate(Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar);
            super.onCreate(savedInstanceState);
            FrameLayout content = new FrameLayout(this);
            content.setId(CONTENT);
            setContentView(content);
        }
    }

    @Before
    public void startBackendAndApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0, Paths.get("stubs", "server", "seed.json"));
        pointAtBackend();
        UserSession.getInstance(app).clearUserInfo();
        LiveFirstOpenPrefs.setLiveFirstOpen(app, true);
        recordRoutes();
    }

    @After
    public void closeScreensAndBackend() throws Exception {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        setInterceptor(null);
        backend.stop();
    }

    private void pointAtBackend() {
        String url = "http://127.0.0.1:" + backend.port() + "/";
        ModuleConfig module = new ModuleConfig();
        module.setModuleName(TEST_ENVIRONMENT);
        module.setServerApi(url);
        module.setServerNewApi(url);
        module.setServerStatistics(url);
        module.setServerH5(url + "h5/");
        ModuleSelectStorage.setSelectModuleName(app, TEST_ENVIRONMENT);
        BaseBizAppLike.getInstance().loadModules(Collections.singletonList(module));
    }

    /** The router has no public hook: its interceptor field records each request and lets it go on. */
    private void recordRoutes() throws Exception {
        setInterceptor(new RouteInterceptor() {
            @Override
            public boolean intercept(RouteRequest request) {
                routes.add(request);
                return false;
            }
        });
    }

    private static void setInterceptor(RouteInterceptor interceptor) throws Exception {
        Field field = Router.class.getDeclaredField("interceptor");
        field.setAccessible(true);
        field.set(Router.getInstance(), interceptor);
    }

    /**
     * The account is logged in, as a login leaves it: the session the backend handed out, saved
     * in UserSession and set on the network client.
     */
    protected void logIn(String userId, boolean recharged) {
        String authorization = UUID.randomUUID().toString().replace("-", "");
        backend.state().sessions.put(authorization, userId);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(userId);
        userInfo.setAuthorization(authorization);
        userInfo.setAccessToken(authorization);
        userInfo.setGoddess(backend.state().users.get(userId).user_roles == 3);
        userInfo.setIsRecharge(recharged);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(authorization);
        NetworkManager.getInstance().setAuthorization(authorization);
    }

    /**
     * The LIVE bottom tab as MainTabController shows it: a LiveFragment with the live top-tab
     * settings and the appended category tabs the index data carries (here the backend's
     * categories), added to the content container.
     */
    protected LiveFragment openLiveTab(String defaultSubTab) {
        Gson gson = new Gson();
        TopTabInfoBean topTab = gson.fromJson("{\"default_tab\":\"" + defaultSubTab + "\",\"status\":0,\"url\":\"\"}", TopTabInfoBean.class);
        ArrayList<TabInfoAppendBean> append = new ArrayList<>();
        Collections.addAll(append, gson.fromJson(gson.toJson(backend.state().live.categories), TabInfoAppendBean[].class));

        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controllers.add(controller);
        HostActivity host = controller.get();
        LiveFragment liveFragment = new LiveFragment();
        Bundle args = new Bundle();
        args.putSerializable("live_top_tab_info", topTab);
        args.putString("live_default_select_tab", defaultSubTab);
        args.putSerializable("live_append_tab_info_list", append);
        liveFragment.setArguments(args);
        host.getSupportFragmentManager().beginTransaction()
                .add(HostActivity.CONTENT, liveFragment, "LIVE").commitAllowingStateLoss();
        idle();
        return liveFragment;
    }

    /** The page of the LIVE tab of this type (one of its child fragments). */
    protected <F extends Fragment> F page(LiveFragment liveFragment, Class<F> type) {
        for (Fragment fragment : liveFragment.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the LIVE tab");
    }

    /** Taps the tab with this title in the LIVE tab's strip. */
    protected void tapTab(LiveFragment liveFragment, String title) {
        ViewGroup strip = liveFragment.getView().findViewById(R.id.tab_view);
        View tab = findText(strip, title);
        assertNotNull("no tab " + title, tab);
        ((View) tab.getParent()).performClick();
        idle();
    }

    /** The nicknames the list shows, in order (item views of the room cards, header left out). */
    protected List<String> anchorsShown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_anchor);
            if (name != null && list.getChildAt(i).findViewById(R.id.banner_live) == null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    /** Waits until the list shows exactly these anchors. */
    protected void awaitAnchors(RecyclerView list, String... names) {
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, names);
        await("the list to show " + expected, () -> expected.equals(anchorsShown(list)));
    }

    /** Taps the room card that shows this anchor. */
    protected void tapAnchor(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(R.id.tv_anchor);
            if (shown != null && name.contentEquals(shown.getText())) {
                list.getChildAt(i).performClick();
                idle();
                return;
            }
        }
        fail("no room card of " + name);
    }

    /**
     * The next route the app asked for must be this path; the screen it opens is the route's
     * class where that is in the build, else the router's not-found page.
     */
    protected RouteRequest expectRoute(String path) {
        await("a route to " + path, () -> routes.size() > routesChecked);
        RouteRequest request = routes.get(routesChecked++);
        assertNotNull("the route " + path + " is not in the router's table", request.getUri());
        assertEquals(path, request.getUri().getPath());
        String screen;
        try {
            screen = Class.forName(request.getItem().activityClass).getName();
        } catch (ClassNotFoundException e) {
            screen = PageNotFoundActivity.class.getName();
        }
        final Intent[] next = new Intent[1];
        await("the app to open " + screen, () -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(screen, next[0].getComponent().getClassName());
        return request;
    }

    protected void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected void await(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                break;
            }
        }
        fail("timed out waiting for " + what);
    }

    private static View findText(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    protected static void assertShown(View view) {
        assertTrue(view.isShown());
    }
}
