package com.yr.makefriend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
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
import com.yr.makefriend.home.HomeFragment;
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
 * What the 交友 page's tests share: the backend stand-in on a free port, the app pointed at it, a
 * logged-in account, the 交友 page hosted as the INDEX tab hosts it (makefriend's HomeFragment
 * with its top-tab settings and appended tabs), and a record of the routes the screens ask for.
 */
public abstract class FriendPageTest {

    /** An account of the seed: not a Mizu member, never recharged. */
    protected static final String USER = "10001";
    /** An account of the seed that is a Mizu member (rice_level 1). */
    protected static final String MIZU_USER = "10002";

    private static final String TEST_ENVIRONMENT = "test-backend";

    protected Application app;
    protected BackendServer backend;
    /** The routes the app asked the router for, in order. */
    protected final List<RouteRequest> routes = new ArrayList<>();
    private int routesChecked;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** The container of the page, as the INDEX tab's pager holds it. */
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
        String url = "http://127.0.0.1:" + backend.port() + "/";
        ModuleConfig module = new ModuleConfig();
        module.setModuleName(TEST_ENVIRONMENT);
        module.setServerApi(url);
        module.setServerNewApi(url);
        module.setServerStatistics(url);
        module.setServerH5(url + "h5/");
        ModuleSelectStorage.setSelectModuleName(app, TEST_ENVIRONMENT);
        BaseBizAppLike.getInstance().loadModules(Collections.singletonList(module));
        UserSession.getInstance(app).clearUserInfo();
        setInterceptor(new RouteInterceptor() {
            @Override
            public boolean intercept(RouteRequest request) {
                routes.add(request);
                return false;
            }
        });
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

    /** The router has no public hook: its interceptor field records each request and lets it go on. */
    private static void setInterceptor(RouteInterceptor interceptor) throws Exception {
        Field field = Router.class.getDeclaredField("interceptor");
        field.setAccessible(true);
        field.set(Router.getInstance(), interceptor);
    }

    /**
     * The account is logged in, as a login leaves it: the session the backend handed out, saved
     * in UserSession (with its role, Mizu membership and recharge as the backend holds them) and
     * set on the network client.
     */
    protected void logIn(String userId) {
        String authorization = UUID.randomUUID().toString().replace("-", "");
        backend.state().sessions.put(authorization, userId);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(userId);
        userInfo.setAuthorization(authorization);
        userInfo.setAccessToken(authorization);
        userInfo.setGoddess(backend.state().users.get(userId).user_roles == 3);
        userInfo.setIsRecharge(backend.state().users.get(userId).is_recharge == 1);
        userInfo.setMiZuVip(backend.state().userInfo.of(userId).rice_level > 0);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(authorization);
        NetworkManager.getInstance().setAuthorization(authorization);
    }

    /**
     * The 交友 page as the INDEX tab shows it: makefriend's HomeFragment with the top-tab settings
     * (this default sub-tab) and the appended tabs of the index data.
     */
    protected HomeFragment openFriendPage(String defaultSubTab, TabInfoAppendBean... appended) {
        return openFriendPage(defaultSubTab, 0, "", appended);
    }

    /** The same, with the live sub-tab's settings: status 1 turns it on, at this url. */
    protected HomeFragment openFriendPage(String defaultSubTab, int liveStatus, String liveUrl, TabInfoAppendBean... appended) {
        TopTabInfoBean topTab = new Gson().fromJson("{\"default_tab\":\"" + defaultSubTab + "\",\"status\":" + liveStatus
                + ",\"url\":\"" + liveUrl + "\"}", TopTabInfoBean.class);
        ArrayList<TabInfoAppendBean> append = new ArrayList<>();
        Collections.addAll(append, appended);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controllers.add(controller);
        HomeFragment page = HomeFragment.newInstance(topTab, defaultSubTab, append);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(HostActivity.CONTENT, page, "MAKE_FRIEND").commitAllowingStateLoss();
        idle();
        return page;
    }

    /** The sub-tab of the 交友 page of this type (one of its child fragments). */
    protected <F extends Fragment> F page(HomeFragment home, Class<F> type) {
        for (Fragment fragment : home.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the 交友 page");
    }

    /** Taps the tab with this title in the 交友 page's strip. */
    protected void tapTab(HomeFragment home, String title) {
        ViewGroup strip = home.getView().findViewById(R.id.tab_view);
        View tab = findText(strip, title);
        assertNotNull("no tab " + title, tab);
        ((View) tab.getParent()).performClick();
        idle();
    }

    protected static View findText(View view, String text) {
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

    /** The nicknames the user cards of the list show, in order, scrolling through it. */
    protected List<String> usersShown(RecyclerView list) {
        List<String> names = new ArrayList<>();
        int rows = list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
        for (int i = 0; i < rows; i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView name = holder == null ? null : holder.itemView.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        list.scrollToPosition(0);
        idle();
        return names;
    }

    /** Waits until the list shows exactly these users. */
    protected void awaitUsers(RecyclerView list, String... names) {
        List<String> expected = new ArrayList<>();
        Collections.addAll(expected, names);
        try {
            await("the list to show " + expected, () -> expected.equals(usersShown(list)));
        } catch (AssertionError e) {
            throw new AssertionError(e.getMessage() + ", it shows " + usersShown(list) + " of "
                    + (list.getAdapter() == null ? 0 : list.getAdapter().getItemCount()) + " rows");
        }
    }

    /** Scrolls to the card of the user with this nickname and taps it. */
    protected void tapUser(RecyclerView list, String name) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            idle();
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            TextView shown = holder == null ? null : holder.itemView.findViewById(R.id.tv_name);
            if (shown != null && name.contentEquals(shown.getText())) {
                holder.itemView.findViewById(R.id.rl_content).performClick();
                idle();
                return;
            }
        }
        fail("no card of " + name);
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
}
