package com.yr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.yr.loginmodule.LoginScreensTest;
import com.yr.network.NetworkManager;
import com.yr.router.PageNotFoundActivity;
import com.yr.router.RouteInterceptor;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;

import org.junit.After;
import org.junit.Before;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Screens that MainActivity hosts as tabs, tested in a plain container with a logged-in account:
 * the backend and app of LoginScreensTest, plus a record of the routes the screens ask for.
 */
public abstract class HostedScreenTest extends LoginScreensTest {

    /** The routes the app asked the router for, in order. */
    protected final List<RouteRequest> routes = new ArrayList<>();
    private int routesChecked;

    /** The container of a tab's fragment, as MainActivity's fl_content holds it. */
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
    public void recordRoutes() throws Exception {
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
        setInterceptor(null);
    }

    /** The router has no public hook: its interceptor field records each request and lets it go on. */
    private static void setInterceptor(RouteInterceptor interceptor) throws Exception {
        Field field = Router.class.getDeclaredField("interceptor");
        field.setAccessible(true);
        field.set(Router.getInstance(), interceptor);
    }

    /** Shows the fragment in a new container, under this tag. */
    protected <F extends Fragment> F host(F fragment, String tag) {
        HostActivity host = start(HostActivity.class, new Intent(app, HostActivity.class));
        host.getSupportFragmentManager().beginTransaction()
                .add(HostActivity.CONTENT, fragment, tag).commitAllowingStateLoss();
        idle();
        return fragment;
    }

    /**
     * The account is logged in, as a login leaves it: the session the backend handed out, saved
     * in UserSession (with its role and these flags) and set on the network client.
     */
    protected void logIn(String userId, boolean recharged, boolean miZuVip) {
        String authorization = UUID.randomUUID().toString().replace("-", "");
        backend.state().sessions.put(authorization, userId);
        UserInfo userInfo = UserSession.getInstance(app).getUserInfo();
        userInfo.setUserId(userId);
        userInfo.setAuthorization(authorization);
        userInfo.setAccessToken(authorization);
        userInfo.setGoddess(backend.state().users.get(userId).user_roles == 3);
        userInfo.setIsRecharge(recharged);
        userInfo.setMiZuVip(miZuVip);
        UserSession.getInstance(app).saveUserInfo(userInfo);
        NetworkManager.getInstance().setAccessKey(authorization);
        NetworkManager.getInstance().setAuthorization(authorization);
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

    /** The TextView under this view that shows exactly this text, or null. */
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
}
