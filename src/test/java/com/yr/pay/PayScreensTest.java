/*
 * Base for the pay screens' tests, built on HostedScreenTest. newUser creates a fresh backend
 * account, fills in its profile, logs it in and stores it in the user field that the other helpers
 * read. balance, pay and unpaidOrder read the in-process backend's state, item waits for a
 * RecyclerView row, and post sends a form straight to the backend as this user, reusing the
 * session token the app's login created. newUser must run before any helper that uses user.
 */
package com.yr.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.yr.HostedScreenTest;

import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.PayState;
import server.State;

/** What the pay screens' tests share: a new account logged in, and looks at lists and the backend. */
public abstract class PayScreensTest extends HostedScreenTest {

    /**
     * Set by newUser and null until then; balance, unpaidOrder's callers and post all depend on
     * it.
     */
    protected State.User user;

    /** A new account with its profile complete, logged in as its first login leaves it. */
    protected State.User newUser() {
        user = backend.state().newUser();
        // These fields are set on the backend's user before logIn, so the app reads them when it
        // logs in.
        user.gender = 1;
        user.nickname = "新朋友";
        user.perfect_info_status = 1;
        logIn(user.user_id, false, false);
        return user;
    }

    protected int balance() {
        return backend.state().userInfo.of(user.user_id).balance;
    }

    protected PayState pay() {
        return backend.state().pay;
    }

    /** The only order the backend made, which must be for this product and still unpaid. */
    protected PayState.Order unpaidOrder(int scene, String productId) {
        await("the order", () -> !pay().orders.isEmpty());
        // After waiting for the first order, exactly one is required, so a second order, such as
        // one from a double submit, fails the test.
        assertEquals(1, pay().orders.size());
        PayState.Order order = pay().orders.values().iterator().next();
        assertEquals(scene, order.scene);
        assertEquals(productId, order.product.get("id").getAsString());
        assertEquals(false, order.paid);
        return order;
    }

    /** The list's item view at this position, once the list has items and a laid-out frame. */
    protected View item(RecyclerView list, int position) {
        await("the list's items", () -> list.getAdapter() != null && list.getAdapter().getItemCount() > position);
        // Running the main looper for 20 ms lets the list lay out the item; before that,
        // findViewByPosition can return null even when the adapter already has the item.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.getLayoutManager().findViewByPosition(position);
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    protected static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The envelope the backend answers to a form the app could send, as this user. */
    protected JsonObject post(String path, String... form) throws IOException {
        FormBody.Builder body = new FormBody.Builder();
        // form holds key and value in turn; an odd count makes form[i + 1] read past the end and
        // throw ArrayIndexOutOfBoundsException.
        for (int i = 0; i < form.length; i += 2) {
            body.add(form[i], form[i + 1]);
        }
        String authorization = null;
        // The session map goes from token to user id; the loop keeps the last token that matches
        // this user and leaves null when none does.
        for (java.util.Map.Entry<String, String> session : backend.state().sessions.entrySet()) {
            if (session.getValue().equals(user.user_id)) {
                authorization = session.getKey();
            }
        }
        Request request = new Request.Builder().url("http://127.0.0.1:" + backend.port() + path)
                .header("Authorization", authorization).post(body.build()).build();
        // try-with-resources closes the response; the body is parsed as a JSON object, and a body
        // that is not an object throws.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return JsonParser.parseString(response.body().string()).getAsJsonObject();
        }
    }
}
