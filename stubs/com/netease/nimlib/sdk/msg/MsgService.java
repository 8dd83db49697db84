/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The P2P messages and sessions of the logged-in account.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;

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

    /** The session with account as the session list shows it, or null when there is none. */
    RecentContact queryRecentContact(String account, SessionTypeEnum sessionType);

    /**
     * Sends a message of the logged-in account: it is stored in its session and delivered to the
     * other side. Fails with 1000 when logged out.
     */
    InvocationFuture<Void> sendMessage(IMMessage message, boolean resend);

    /**
     * The messages of the logged-in account's session with account, oldest first, leaving out
     * the newest offset ones and giving at most limit.
     */
    InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType, long offset, int limit);

    /**
     * Stores a message (e.g. a tip) in the logged-in account's session without sending it.
     *
     * @param notify whether the session's observers are told
     */
    InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify);

    /**
     * Stores the changed status and extension fields of a message already kept.
     */
    void updateIMMessage(IMMessage message);

    /** Removes the message from its session's history on this phone. */
    void deleteChattingHistory(IMMessage message);

    InvocationFuture<Void> sendCustomNotification(CustomNotification notification);

    /**
     * Checks a text against the local word list; without one the text passes (operator 0).
     */
    LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement);

    /**
     * The parser for custom message attachments; one for the whole app.
     */
    void registerCustomAttachmentParser(MsgAttachmentParser parser);

    /**
     * The filter received messages go through before they are stored.
     */
    void registerIMMessageFilter(IMMessageFilter filter);
}
