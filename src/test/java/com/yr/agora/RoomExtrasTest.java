/*
 * Sets up the viewer side for tests of a live room's extras. newUserWithCoins seeds a fresh
 * account in the backend's state with a balance and logs it in on the app and the IM, and balance
 * reads that account's coins back. enterFirstRoom opens the room ROOM and captures the medal award
 * route that the first entry raises. Tests call newUserWithCoins before enterFirstRoom, so that
 * the room entered is the new account's first.
 */
package com.yr.agora;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.yr.agora.business.live.livelist.LiveSlideDetailActivity;
import com.yr.agora.room.LiveRoomScreenTest;
import com.yr.router.builder.RouteRequest;

import server.State;

/**
 * What the tests of the live room's extras (fans club, tasks, games, medals) share: the room of
 * LiveRoomScreenTest and a new account that has just logged in with some coins.
 */
public abstract class RoomExtrasTest extends LiveRoomScreenTest {

    /** An anchor of the seed, live in room r20001 (record ROOM); his club has one member (10001). */
    protected static final String ANCHOR = "20001";

    /** A new account with this balance, logged in (also on the IM) as a login leaves it; its id. */
    protected String newUserWithCoins(int coins) {
        State.User user = backend.state().newUser();
        user.nickname = "新来的";
        user.perfect_info_status = 1;
        // The balance is kept on the per-user info record, not on the User. balance() reads the
        // same record, so a test sees whatever the backend has since changed.
        backend.state().userInfo.of(user.user_id).balance = coins;
        logInWithIm(user.user_id);
        return user.user_id;
    }

    protected int balance(String userId) {
        return backend.state().userInfo.of(userId).balance;
    }

    /** The screen of the medal the first room earned (see enterFirstRoom). */
    protected Intent medalScreen;

    /**
     * ANCHOR's room as the app opens it, the new account's first room: the award of the medal that
     * earns is routed to its screen. The IM helper, a process-wide singleton, starts that screen
     * from the Application it began with, an earlier test's in this run: the screen is the route's.
     */
    protected LiveSlideDetailActivity enterFirstRoom() {
        LiveSlideDetailActivity room = enterRoom(ROOM);
        RouteRequest award = nextRoute("/av_chat/global_medal_dialog");
        // The IM helper starts the medal screen as an activity too. Clearing the started queue
        // keeps that intent from being taken by a later nextScreen call, and medalScreen is
        // rebuilt from the route instead.
        shadowOf(app).clearNextStartedActivities();
        // The intent names the routed item's activity class and carries the route's extras, so a
        // test can start the medal screen as the app would.
        medalScreen = new Intent().setClassName(app, award.getItem().activityClass).putExtras(award.getExtras());
        return room;
    }
}
