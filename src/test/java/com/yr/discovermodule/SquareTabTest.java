package com.yr.discovermodule;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.yr.base.BaseBizAppLike;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.environment.ModuleSelectStorage;
import com.yr.discovermodule.home.HomeFragment;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
import com.yr.usermanager.model.TopTabInfoBean;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import server.BackendServer;

/**
 * What the 广场 tests share: the backend stand-in on a free port, the app pointed at it, a
 * logged-in account, and the discover HomeFragment hosted in a plain activity the way the main
 * screen's INDEX tab pages over it.
 */
public abstract class SquareTabTest {

    private static final String TEST_ENVIRONMENT = "test-backend";

    protected Application app;
    protected BackendServer backend;
    private final List<ActivityController<?>> controllers = new ArrayList<>();

    /** A plain container for the fragment. */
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
    }

    @After
    public void closeScreensAndBackend() {
        for (ActivityController<?> controller : controllers) {
            try {
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already finished by the app
            }
        }
        backend.stop();
    }

    /** The account is logged in as a login leaves it: the backend's session saved and set on the client. */
    protected void logIn(String userId) {
        String authorization = UUID.randomUUID().toString().replace("-", "");
        backend.state().sessions.put(authorization, userId);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(userId);
        userInfo.setAuthorization(authorization);
        userInfo.setAccessToken(authorization);
        userInfo.setGoddess(backend.state().users.get(userId).user_roles == 3);
        userInfo.setIsRecharge(true);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(authorization);
        NetworkManager.getInstance().setAuthorization(authorization);
    }

    /** The 广场 page with the server's group_top_tab settings of this default tab. */
    protected HomeFragment openSquare(String defaultTab) {
        TopTabInfoBean topTab = new Gson().fromJson("{\"default_tab\":\"" + defaultTab + "\",\"status\":0,\"url\":\"\"}", TopTabInfoBean.class);
        ActivityController<HostActivity> controller = Robolectric.buildActivity(HostActivity.class).setup();
        controllers.add(controller);
        HomeFragment square = HomeFragment.newInstance(topTab);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(HostActivity.CONTENT, square, "SQUARE").commitAllowingStateLoss();
        idle();
        return square;
    }

    /** The page of the 广场 of this type (one of its child fragments). */
    protected <F extends Fragment> F page(HomeFragment square, Class<F> type) {
        for (Fragment fragment : square.getChildFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " in the 广场");
    }

    /** The texts of this view id in the list's rows, in order. */
    protected List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(id);
            if (text != null) {
                texts.add(text.getText().toString());
            }
        }
        return texts;
    }

    /** The row of the list whose view of this id shows this text. */
    protected View row(RecyclerView list, int id, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView shown = list.getChildAt(i).findViewById(id);
            if (shown != null && text.contentEquals(shown.getText())) {
                return list.getChildAt(i);
            }
        }
        fail("no row showing " + text);
        return null;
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
