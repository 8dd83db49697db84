/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * One session of the logged-in account as the session list shows it: the other side, the latest
 * message and the unread count.
 */
package com.netease.nimlib.sdk.msg.model;

public interface RecentContact {

    /**
     * The other side's account.
     */
    String getContactId();

    /**
     * The text of the latest message.
     */
    String getContent();

    /**
     * When the latest message was sent, in milliseconds.
     */
    long getTime();

    int getUnreadCount();
}
