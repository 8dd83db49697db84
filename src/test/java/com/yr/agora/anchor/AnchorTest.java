/*
 * Gives the anchor tests their common steps. newAnchor creates an account with live status on and
 * logs it in on the app and the IM, and openRoute sends a route through the app's router and
 * starts the screen it resolves to. startBroadcast and broadcast open the main screen's LIVE tab
 * and fill in the setup screen's title. They then wait until the backend records a new living room
 * and the room shows the anchor's name. postAs lets a test act as another user by opening a
 * backend session for it and posting a form over HTTP.
 */
package com.yr.agora.anchor;

import android.app.Activity;
import android.widget.EditText;
import android.widget.TextView;

import com.yr.agora.R;
import com.yr.agora.business.live.liveroom.LiveRoomActivity;
import com.yr.agora.business.openliveroom.OpenLiveRoomSettingActivity;

import com.yr.agora.room.LiveRoomScreenTest;
import com.yr.router.Router;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

import server.LiveState;
import server.State;

/**
 * What the anchor tools' tests share: a new account with live opened (an anchor of the backend
 * stand-in), logged in with the IM, and the screens opened by their routes.
 */
public abstract class AnchorTest extends LiveRoomScreenTest {

    protected static final String ANCHOR_NAME = "新主播";

    /** The anchor startBroadcast made. */
    protected String anchor;

    /** A new anchor, logged in as a login leaves it; its id. */
    protected String newAnchor() {
        State.User user = backend.state().newUser();
        user.nickname = ANCHOR_NAME;
        user.perfect_info_status = 1;
        user.gender = 2;
        backend.state().userInfo.of(user.user_id).live_status = 1;
        logInWithIm(user.user_id);
        return user.user_id;
    }

    /** The screen the route with this path opens, as the app asks for it. */
    protected <T extends Activity> T openRoute(String path) {
        Router.getInstance().createRequest("exampleapp://m.app.example" + path).go(app);
        // expectRoute checks that the router saw this path and leaves the resolved intent in
        // routedScreen, which start then launches.
        expectRoute(path);
        return start(routedScreen);
    }

    /** A new anchor's broadcast, started from the main screen through the setup screen. */
    protected LiveRoomActivity startBroadcast(String title) {
        return startBroadcast(newAnchor(), title);
    }

    /** The broadcast of the anchor logged in with the IM, started as a new anchor's is. */
    protected LiveRoomActivity startBroadcast(String anchorId, String title) {
        anchor = anchorId;
        // Opening the main screen first loads the app's settings that the broadcast room reads.
        openLiveTab("NEW");
        return broadcast(anchor, title);
    }

    /** The logged-in anchor's new broadcast, started through the setup screen, once its item has come in. */
    protected LiveRoomActivity broadcast(String anchorId, String title) {
        // This is the anchor's current living room, or null. The wait below needs a different room
        // object, so a second broadcast by the same anchor is not mistaken for the first.
        LiveState.Room before = backend.state().live.livingRoomOf(anchorId);
        OpenLiveRoomSettingActivity setup = openRoute("/av_chat/open_liveroom_setting");
        ((EditText) setup.findViewById(R.id.et_liveroom_title)).setText(title);
        click(setup, R.id.im_open_liveroom);
        LiveRoomActivity room = start(nextScreen(LiveRoomActivity.class));
        await("the broadcast", () -> backend.state().live.livingRoomOf(anchorId) != null
                && backend.state().live.livingRoomOf(anchorId) != before);
        // The room counts as ready only once its name view shows the anchor's nickname from the
        // backend, that is, once the broadcast's item has loaded.
        String name = backend.state().users.get(anchorId).nickname;
        await("the broadcast's item", () -> name.contentEquals(((TextView) room.findViewById(R.id.tv_name)).getText()));
        return room;
    }

    /** What another user's app sends: a form posted to the backend in a session of that user. */
    protected void postAs(String userId, String path, String form) throws IOException {
        // Each call registers a fresh random token as a session of userId. The backend treats the
        // request as that user's, and the app's own login is left untouched.
        String authorization = UUID.randomUUID().toString();
        backend.state().sessions.put(authorization, userId);
        HttpURLConnection connection = (HttpURLConnection) new URL("http://127.0.0.1:" + backend.port() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Authorization", authorization);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // Asking for the response sends the request, and it throws IOException on an HTTP error
        // status, failing the test; the body is not read.
        connection.getInputStream().close();
    }
}
