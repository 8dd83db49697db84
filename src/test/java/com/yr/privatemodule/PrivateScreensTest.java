package com.yr.privatemodule;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.yr.base.BaseBizAppLike;
import com.yr.base.environment.ModuleConfig;
import com.yr.base.environment.ModuleSelectStorage;
import com.yr.network.NetworkManager;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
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
 * What the private-room screens' tests share: the backend stand-in on a free port, the app
 * pointed at it, a logged-in account, and waiting for the screens to show the backend's answers.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class PrivateScreensTest {

    protected Application app;
    protected BackendServer backend;
    protected ActivityController<?> controller;

    @Before
    public void startBackendAndApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        backend = BackendServer.start(0, Paths.get("stubs", "server", "seed.json"));
        String url = "http://127.0.0.1:" + backend.port() + "/";
        ModuleConfig module = new ModuleConfig();
        module.setModuleName("test-backend");
        module.setServerApi(url);
        module.setServerNewApi(url);
        module.setServerStatistics(url);
        module.setServerH5(url + "h5/");
        ModuleSelectStorage.setSelectModuleName(app, "test-backend");
        BaseBizAppLike.getInstance().loadModules(Collections.singletonList(module));
        UserSession.getInstance(app).clearUserInfo();
    }

    @After
    public void stop() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        backend.stop();
    }

    /** The account logged in, as a login leaves the session. */
    protected void logIn(String userId) {
        String authorization = UUID.randomUUID().toString().replace("-", "");
        backend.state().sessions.put(authorization, userId);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(userId);
        userInfo.setAuthorization(authorization);
        userInfo.setAccessToken(authorization);
        userInfo.setPhoneNumber(backend.state().users.get(userId).mobile);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(authorization);
        NetworkManager.getInstance().setAuthorization(authorization);
    }

    /** The texts the list's rows show in this view, in order. */
    protected static List<String> texts(RecyclerView list, int viewId) {
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(viewId);
            if (text != null) {
                shown.add(text.getText().toString());
            }
        }
        return shown;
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
