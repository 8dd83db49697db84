/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The P2P messages and sessions of the logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgService {

    /**
     * The unread messages over all sessions of the logged-in account; 0 when logged out.
     */
    int getTotalUnreadCount();

    /**
     * The sessions of the logged-in account, the latest first; empty when logged out.
     */
    InvocationFuture<List<RecentContact>> queryRecentContacts();
}
