/*
 * Callers drive the IM session through this contract without touching its SDK. Room entry depends
 * on a logged-in IM, so loginRoom may wait until a login succeeds, and getShouldLoginStatus lets a
 * caller decide to log in first.
 */
package com.yr.messagecenter;

/**
 * The IM as the rest of the app sees it: login and logout of the IM account that belongs to the
 * logged-in user, the global chat room and the unread count.
 */
public interface IIMMessageManager {

    /**
     * Logs the IM in with the user's yunxin_accid and yunxin_token.
     */
    void login();

    /**
     * The counterpart of login. A later call that needs the IM has to log in again first.
     */
    void logOut();

    /**
     * Logs in again if the user is logged in to the app but the IM is not.
     */
    void checkLogin();

    /**
     * Enters the chat room with the given id, at once or as soon as the IM is logged in.
     */
    void loginRoom(String chatRoomId);

    /**
     * Posts the unread count of the IM sessions as a CountHolder event.
     */
    void getMsgCenterNoReadNumFromCache();

    /**
     * Whether the IM is not logged in, so calls that need it should log in first.
     */
    boolean getShouldLoginStatus();
}
