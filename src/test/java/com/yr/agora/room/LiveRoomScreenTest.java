/*
 * Base class for the live-room tests, built on the LIVE tab test base. A test logs in on both the
 * app and the IM, then enters a room through the app's router, so the room opens as it would from
 * the main screen. The room's activity controller is kept so it can be torn down after each test.
 * Helpers tap text, wait for dialogs, scan the chat list, and record the short-lived banners that
 * pass through the room.
 */
package com.yr.agora.room;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.yr.agora.R;
import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.livemodule.LiveTabTest;
import com.yr.livemodule.live.LiveFragment;
import com.yr.router.Router;
import com.yr.router.builder.RouteRequest;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the live room's tests share: a logged-in account (also on the IM), and a room opened by
 * its route av_chat/live_room from the main screen, once the room shows its anchor.
 */
public abstract class LiveRoomScreenTest extends LiveTabTest {

    /** 月亮's room, whose anchor the account does not follow. */
    protected static final String ROOM = "5001";

    protected void logInWithIm(String userId) {
        // The IM account is the user id with a yx prefix, and the wait holds until the SDK reports
        // it is logged in.
        logIn(userId, true);
        NIMClient.getService(AuthService.class).login(new LoginInfo("yx" + userId, "yxtoken" + userId));
        await("the IM login", () -> NIMClient.getStatus() == StatusCode.LOGINED);
    }

    /**
     * Controller of the room last opened by open, kept for closeRoom.
     */
    private ActivityController<LiveSlideDetailActivity> room;

    /** The LIVE tab the room was opened from. */
    protected LiveFragment live;

    /** The room as the app opens it from the main screen (the LIVE tab showing). */
    protected LiveSlideDetailActivity enterRoom(String recordId) {
        live = openLiveTab("RECOMMEND");
        RouteRequest request = Router.getInstance().createRequest("exampleapp://m.app.example/av_chat/live_room");
        request.putString("record_id", recordId);
        // Cleared so that expectRoute finds the activity this request starts, not one left from
        // earlier.
        shadowOf(app).clearNextStartedActivities();
        request.go(app);
        expectRoute("/av_chat/live_room");
        LiveSlideDetailActivity room = open(routedScreen);
        // A filled anchor name is taken as the sign that the room has loaded.
        await("the room's anchor", () -> room.findViewById(R.id.tv_name) != null
                && ((TextView) room.findViewById(R.id.tv_name)).getText().length() > 0);
        return room;
    }

    /**
     * Starts the room screen as a phone does: its window is up before the backend's first reply
     * comes in (Robolectric's setup would otherwise let that reply in between, before the room's
     * pages can exist). The backend answers under its state's lock, held here meanwhile.
     */
    protected LiveSlideDetailActivity open(Intent intent) {
        room = Robolectric.buildActivity(LiveSlideDetailActivity.class, intent);
        // setup creates, starts and resumes the activity and makes it visible in one call; holding
        // the lock keeps the backend's reply out until all of that is done.
        synchronized (backend.state()) {
            room.setup();
        }
        // Once the lock is released, the waiting reply is let in and handled.
        idle();
        return room.get();
    }

    @After
    public void closeRoom() {
        // Closes the room only if the test has not already destroyed it, so it is never destroyed
        // twice.
        if (room != null && !room.get().isDestroyed()) {
            room.pause().stop().destroy();
        }
    }

    /** Taps the view under this one that shows exactly this text (or its row that takes taps). */
    protected static void tapText(View root, String text) {
        View view = findText(root, text);
        assertNotNull("no " + text, view);
        // Climbs to the nearest ancestor with a click listener. If no ancestor has one, the
        // topmost view reached is clicked.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The dialog last shown, once it shows this text. */
    protected Dialog awaitDialog(String text) {
        // The dialog must also be showing, so a dismissed dialog with the same text does not
        // count.
        await("a dialog with " + text, () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), text) != null);
        return ShadowDialog.getLatestDialog();
    }

    /** Whether a row of the list shows a text that holds this one. */
    protected static boolean listShows(RecyclerView list, String text) {
        // Only rows laid out as children are checked, so a line scrolled off the list is not
        // found.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (contains(list.getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static boolean contains(View view, String text) {
        // Matches a substring, where findText needs the exact text, and searches the whole subtree
        // depth first.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (contains(((android.view.ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The wind-screen banners slide through the room and go: each banner that comes into the given
     * row of the room's banner layer is noted as it comes in.
     */
    protected static List<View> noteBanners(LiveSlideDetailActivity room, int rowId) {
        List<View> banners = new ArrayList<>();
        ViewGroup.OnHierarchyChangeListener noter = new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                // The banner layer comes in first, then each banner into its row.
                ViewGroup row = child.findViewById(rowId);
                if (row != null) {
                    row.setOnHierarchyChangeListener(this);
                } else {
                    banners.add(child);
                }
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        };
        ((ViewGroup) room.findViewById(R.id.fl_enter_room_toast)).setOnHierarchyChangeListener(noter);
        // If the row already exists, it is watched directly, because its layer will not be added
        // again.
        ViewGroup row = room.findViewById(rowId);
        if (row != null) {
            row.setOnHierarchyChangeListener(noter);
        }
        return banners;
    }
}
