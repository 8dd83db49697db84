/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * Observers of the P2P messages and sessions of the logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

import java.util.List;

public interface MsgServiceObserve {

    /**
     * Told the sessions that changed (a message came in or went out) each time.
     *
     * @param register true to add the observer, false to remove it
     */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);

    /**
     * Told the messages that came in for the logged-in account.
     */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /**
     * Told the custom notifications that came in for the logged-in account.
     */
    void observeCustomNotification(Observer<CustomNotification> observer, boolean register);

    /**
     * Told each message that its sender took back.
     */
    void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register);
}
