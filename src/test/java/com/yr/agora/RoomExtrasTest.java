package com.yr.agora;

import com.yr.HostedScreenTest;

import server.State;

/**
 * What the tests of the live room's extras (fans club, tasks, games, medals) share: the backend
 * and app of HostedScreenTest and a new account that has just logged in with some coins.
 */
public abstract class RoomExtrasTest extends HostedScreenTest {

    /** An anchor of the seed, live in room r20001; his club has one member (10001). */
    protected static final String ANCHOR = "20001";

    /** A new account with this balance, logged in as a login leaves it; its id. */
    protected String newUserWithCoins(int coins) {
        State.User user = backend.state().newUser();
        user.nickname = "新来的";
        user.perfect_info_status = 1;
        backend.state().userInfo.of(user.user_id).balance = coins;
        logIn(user.user_id, false, false);
        return user.user_id;
    }

    protected int balance(String userId) {
        return backend.state().userInfo.of(userId).balance;
    }
}
