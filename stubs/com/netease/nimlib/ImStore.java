/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here. This is the one in-process store behind NIMClient.getService:
 * it plays both the IM server and the SDK's local cache for this process. It keeps the logged-in
 * account and its online status, the P2P sessions of each account (their messages and unread
 * counts) and the chat rooms entered. Calls return at once; results and observer events arrive
 * later on the main thread, as the SDK delivers them. receiveTextMessage is the server's side of
 * a message another account sent (what the IM server pushes to the receiver); putUserInfo is the
 * app server setting a user's IM profile (the app's service account has its own, 客服, from the
 * start). Custom notifications for an account not logged in here (another phone in this process)
 * are held and delivered when it logs in.
 */
package com.netease.nimlib;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.AbortableFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.LocalAntiSpamResult;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;
import com.netease.nimlib.sdk.team.model.IMMessageFilter;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.netease.nimlib.session.ChatRoomMessageImpl;
import com.netease.nimlib.session.IMMessageImpl;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Nothing here leaves the process. Sessions, profiles, rooms and held notifications live in these
 * maps only while the process lives. The SDK, unlike this store, works through the NetEase IM
 * server and keeps message history in its local database.
 */
public final class ImStore {

    /** The SDK's code for a wrong account or token. */
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 302;
    /** The SDK's code for a bad parameter. */
    private static final int CODE_BAD_PARAMETER = 414;
    /** The code for a call that needs the IM login first. */
    private static final int CODE_NOT_LOGGED_IN = 1000;
    /** The SDK's code for a chat-room call outside the room. */
    private static final int CODE_NOT_IN_ROOM = 13002;
    /** The app's service account (the recharge page's and customer service's chat), not a user of the app server. */
    private static final String SERVICE_ACCOUNT = "my_service_msg";

    private static final ImStore INSTANCE = new ImStore();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Object> services = new HashMap<>();

    private LoginInfo loginInfo;
    private StatusCode status = StatusCode.UNLOGIN;

    /** The P2P sessions of each account that logged in, by the other side's account. */
    private final Map<String, Map<String, Session>> sessionsByAccount = new HashMap<>();
    /** The chat rooms the logged-in account entered. */
    private final Set<String> rooms = new LinkedHashSet<>();
    /** Each chat room's messages, oldest first. */
    private final Map<String, List<ChatRoomMessage>> roomMessages = new HashMap<>();

    private final ObserverList<StatusCode> onlineStatusObservers = new ObserverList<>();
    private final ObserverList<List<ChatRoomMessage>> roomMessageObservers = new ObserverList<>();
    private final ObserverList<List<RecentContact>> recentContactObservers = new ObserverList<>();
    private final ObserverList<List<IMMessage>> receiveMessageObservers = new ObserverList<>();
    private final ObserverList<CustomNotification> customNotificationObservers = new ObserverList<>();
    /** Custom notifications for accounts not logged in here, delivered when they log in. */
    private final Map<String, List<CustomNotification>> heldNotifications = new HashMap<>();
    private final ObserverList<RevokeMsgNotification> revokeObservers = new ObserverList<>();
    /** The IM profiles the app server set, by account. */
    private final Map<String, NimUserInfo> userInfos = new HashMap<>();
    private final ObserverList<List<NimUserInfo>> userInfoObservers = new ObserverList<>();
    private MsgAttachmentParser attachmentParser;
    private IMMessageFilter messageFilter;
    /** The time of the last message, so that messages sent in one millisecond keep their order. */
    private long lastMessageTime;

    /** One P2P session: its messages, oldest first, and how many of them are unread. */
    private static final class Session {
        final List<IMMessage> messages = new ArrayList<>();
        int unreadCount;
    }

    private ImStore() {
        services.put(AuthService.class, new AuthServiceImpl());
        services.put(AuthServiceObserver.class, new AuthServiceObserverImpl());
        services.put(MsgService.class, new MsgServiceImpl());
        services.put(MsgServiceObserve.class, new MsgServiceObserveImpl());
        services.put(ChatRoomService.class, new ChatRoomServiceImpl());
        services.put(ChatRoomServiceObserver.class, new ChatRoomServiceObserverImpl());
        services.put(UserService.class, new UserServiceImpl());
        services.put(UserServiceObserve.class, new UserServiceObserveImpl());
        // The IM server's own profile of the service account.
        userInfos.put(SERVICE_ACCOUNT, userInfo(SERVICE_ACCOUNT, "客服", "", null));
    }

    public static ImStore get() {
        return INSTANCE;
    }

    /**
     * With a LoginInfo, logs in as the SDK's auto-login does.
     */
    public void init(LoginInfo info) {
        if (info != null) {
            login(info);
        }
    }

    public <T> T getService(Class<T> clazz) {
        Object service = services.get(clazz);
        if (service == null) {
            // Only the eight services put in the constructor are served, and any other SDK service
            // class throws here. NIMClient.getService serves every service of the SDK.
            throw new IllegalArgumentException("The IM stand-in has no " + clazz.getName());
        }
        return clazz.cast(service);
    }

    public StatusCode getStatus() {
        return status;
    }

    private AbortableFuture<LoginInfo> login(final LoginInfo info) {
        final Result<LoginInfo> result = new Result<>();
        setStatus(StatusCode.LOGINING);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Any non-empty account and token logs in, because the token is never checked. In
                // the SDK the server checks the token and rejects a wrong one with code 302.
                if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                    loginInfo = info;
                    if (!sessionsByAccount.containsKey(info.getAccount())) {
                        sessionsByAccount.put(info.getAccount(), new LinkedHashMap<String, Session>());
                    }
                    setStatus(StatusCode.LOGINED);
                    result.succeed(info);
                    deliverHeldNotifications(info.getAccount());
                } else {
                    loginInfo = null;
                    setStatus(StatusCode.PWD_ERROR);
                    result.fail(CODE_BAD_ACCOUNT_OR_TOKEN);
                }
            }
        });
        return result;
    }

    private void logout() {
        loginInfo = null;
        rooms.clear();
        setStatus(StatusCode.UNLOGIN);
    }

    private void setStatus(final StatusCode code) {
        status = code;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onlineStatusObservers.notify(code);
            }
        });
    }

    private int getTotalUnreadCount() {
        if (loginInfo == null) {
            return 0;
        }
        int total = 0;
        for (Session session : sessionsByAccount.get(loginInfo.getAccount()).values()) {
            total += session.unreadCount;
        }
        return total;
    }

    /**
     * The IM server's side of a P2P text message that fromAccount sent to toAccount: both keep it
     * in their session with the other, the receiver's copy unread. When toAccount is logged in
     * here, its recent-contact observers are told at once.
     */
    public void receiveTextMessage(String fromAccount, String toAccount, String text) {
        IMMessageImpl message = (IMMessageImpl) MessageBuilder.createTextMessage(toAccount, SessionTypeEnum.P2P, text);
        message.setFromAccount(fromAccount);
        deliver(message);
    }

    /**
     * Forgets every account's sessions and held notifications, as a new IM server would: the
     * store outlives the tests that share this process.
     */
    public void clearSessions() {
        sessionsByAccount.clear();
        heldNotifications.clear();
        if (loginInfo != null) {
            sessionsByAccount.put(loginInfo.getAccount(), new LinkedHashMap<String, Session>());
        }
    }

    /**
     * The IM server's side of a P2P custom message that the app server sends for fromAccount to
     * toAccount, its attachment as JSON text read by the app's attachment parser. It is delivered
     * on the main thread, as the SDK delivers.
     */
    public void receiveCustomMessage(final String fromAccount, final String toAccount, final String attachmentJson) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                IMMessageImpl message = new IMMessageImpl(toAccount, SessionTypeEnum.P2P, MsgTypeEnum.custom);
                message.setAttachment(attachmentParser.parse(attachmentJson));
                message.setFromAccount(fromAccount);
                deliver(message);
                if (loginInfo != null && fromAccount.equals(loginInfo.getAccount())) {
                    // The sender's own client is told too, as the IM syncs a message the server sent for it.
                    receiveMessageObservers.notify(Collections.<IMMessage>singletonList(message));
                }
            }
        });
    }

    /**
     * The IM server's side of a sent message: stamped, kept in the sender's session as sent and,
     * unless the receiver's filter drops it, in the receiver's session unread. When the receiver
     * is logged in here, its observers are told at once.
     */
    private void deliver(IMMessageImpl message) {
        long time = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        lastMessageTime = time;
        message.setTime(time);
        message.setDirect(MsgDirectionEnum.Out);
        // The message is marked as a success at once, before the send callback runs. The SDK shows
        // it as sending until the server acknowledges it.
        message.setStatus(MsgStatusEnum.success);
        String fromAccount = message.getFromAccount();
        String toAccount = message.getSessionId();
        session(fromAccount, toAccount).messages.add(message);
        final IMMessageImpl copy = message.copyForReceiver();
        if (attachmentParser != null && message.getMsgType() == MsgTypeEnum.custom && message.getAttachment() != null) {
            // A custom attachment crosses the wire as its JSON text; the receiver's parser reads it.
            copy.setAttachment(attachmentParser.parse(message.getAttachment().toJson(true)));
        }
        boolean receiverHere = loginInfo != null && toAccount.equals(loginInfo.getAccount());
        // The registered filter is asked about every P2P message bound for the logged-in account.
        // The SDK's IMMessageFilter applies only to team notification messages.
        if (receiverHere && messageFilter != null && messageFilter.shouldIgnore(copy)) {
            return;
        }
        Session received = session(toAccount, fromAccount);
        received.messages.add(copy);
        received.unreadCount++;
        if (receiverHere) {
            final List<RecentContact> changed = new ArrayList<>();
            changed.add(new Contact(fromAccount, received));
            final List<IMMessage> incoming = new ArrayList<>();
            incoming.add(copy);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    receiveMessageObservers.notify(incoming);
                    recentContactObservers.notify(changed);
                }
            });
        }
    }

    /**
     * The app server's side: sets the IM profile of an account, its extension fields included,
     * on the main thread, and tells the profile observers there.
     */
    public void putUserInfo(final String account, final String name, final String avatar,
                            final Map<String, Object> extension) {
        final NimUserInfo info = userInfo(account, name, avatar, extension);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                userInfos.put(account, info);
                userInfoObservers.notify(Collections.singletonList(info));
            }
        });
    }

    /** An IM profile: the account's name, avatar and extension fields. */
    private static NimUserInfo userInfo(final String account, final String name, final String avatar,
                                        final Map<String, Object> extension) {
        return new NimUserInfo() {
            @Override
            public String getAccount() {
                return account;
            }

            @Override
            public String getName() {
                return name;
            }

            @Override
            public String getAvatar() {
                return avatar;
            }

            @Override
            public Map<String, Object> getExtensionMap() {
                return extension == null ? null : new HashMap<>(extension);
            }
        };
    }

    private InvocationFuture<Void> sendMessage(IMMessage message) {
        final Result<Void> result = new Result<>();
        if (loginInfo == null || !(message instanceof IMMessageImpl) || TextUtils.isEmpty(message.getSessionId())) {
            final int code = loginInfo == null ? CODE_NOT_LOGGED_IN : CODE_BAD_PARAMETER;
            message.setStatus(MsgStatusEnum.fail);
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    result.fail(code);
                }
            });
            return result;
        }
        IMMessageImpl sent = (IMMessageImpl) message;
        sent.setFromAccount(loginInfo.getAccount());
        deliver(sent);
        final List<RecentContact> changed = new ArrayList<>();
        changed.add(new Contact(sent.getSessionId(), session(loginInfo.getAccount(), sent.getSessionId())));
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.succeed(null);
                recentContactObservers.notify(changed);
            }
        });
        return result;
    }

    private InvocationFuture<List<IMMessage>> queryMessageList(String account, long offset, int limit) {
        final Result<List<IMMessage>> result = new Result<>();
        final List<IMMessage> found = new ArrayList<>();
        if (loginInfo != null) {
            Map<String, Session> sessions = sessionsByAccount.get(loginInfo.getAccount());
            Session session = sessions == null ? null : sessions.get(account);
            if (session != null) {
                int end = (int) Math.max(0, session.messages.size() - offset);
                int start = Math.max(0, end - limit);
                found.addAll(session.messages.subList(start, end));
                // Reading a session here clears its unread count. The SDK keeps the count until
                // the app clears it, for example through clearUnreadCount.
                session.unreadCount = 0;
            }
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.succeed(found);
            }
        });
        return result;
    }

    private InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
        final Result<Void> result = new Result<>();
        if (loginInfo == null || !(message instanceof IMMessageImpl)) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    result.fail(CODE_NOT_LOGGED_IN);
                }
            });
            return result;
        }
        IMMessageImpl saved = (IMMessageImpl) message;
        long time = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        lastMessageTime = time;
        saved.setTime(time);
        if (saved.getFromAccount() == null) {
            saved.setFromAccount(loginInfo.getAccount());
        }
        Session session = session(loginInfo.getAccount(), saved.getSessionId());
        session.messages.add(saved);
        final List<IMMessage> incoming = new ArrayList<>();
        incoming.add(saved);
        final boolean tell = notify;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.succeed(null);
                if (tell) {
                    receiveMessageObservers.notify(incoming);
                }
            }
        });
        return result;
    }

    /**
     * A custom notification reaches its receiver at once when that account is the one logged in
     * here; else it is held for it (see hold) unless it is for online users only and the account
     * never logged in here.
     */
    private InvocationFuture<Void> sendCustomNotification(final CustomNotification notification) {
        final Result<Void> result = new Result<>();
        final boolean loggedIn = loginInfo != null;
        final String from = loggedIn ? loginInfo.getAccount() : null;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!loggedIn) {
                    result.fail(CODE_NOT_LOGGED_IN);
                    return;
                }
                result.succeed(null);
                CustomNotification received = new CustomNotification();
                received.setSessionId(from);
                received.setFromAccount(from);
                received.setSessionType(notification.getSessionType());
                received.setContent(notification.getContent());
                received.setConfig(notification.getConfig());
                if (loginInfo != null && loginInfo.getAccount().equals(notification.getSessionId())) {
                    customNotificationObservers.notify(received);
                } else if (!notification.isSendToOnlineUserOnly() || sessionsByAccount.containsKey(notification.getSessionId())) {
                    // An account that logged in here before is online on its own phone: it gets
                    // the notification when it logs in here again.
                    hold(notification.getSessionId(), received);
                }
            }
        });
        return result;
    }

    /**
     * The IM server's side of a custom notification the app server sends for fromAccount to
     * toAccount: delivered at once when toAccount is logged in here, else when it logs in.
     */
    public void receiveCustomNotification(final String fromAccount, final String toAccount, final String content) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                CustomNotification received = new CustomNotification();
                received.setSessionId(fromAccount);
                received.setFromAccount(fromAccount);
                received.setSessionType(SessionTypeEnum.P2P);
                received.setContent(content);
                if (loginInfo != null && loginInfo.getAccount().equals(toAccount)) {
                    customNotificationObservers.notify(received);
                } else {
                    hold(toAccount, received);
                }
            }
        });
    }

    private void hold(String account, CustomNotification notification) {
        if (!heldNotifications.containsKey(account)) {
            heldNotifications.put(account, new ArrayList<CustomNotification>());
        }
        heldNotifications.get(account).add(notification);
    }

    private void deliverHeldNotifications(String account) {
        List<CustomNotification> held = heldNotifications.remove(account);
        if (held != null) {
            for (CustomNotification notification : held) {
                customNotificationObservers.notify(notification);
            }
        }
    }

    /**
     * The session of account with other, made when missing.
     */
    private Session session(String account, String other) {
        Map<String, Session> sessions = sessionsByAccount.get(account);
        if (sessions == null) {
            sessions = new LinkedHashMap<>();
            sessionsByAccount.put(account, sessions);
        }
        Session session = sessions.get(other);
        if (session == null) {
            session = new Session();
            sessions.put(other, session);
        }
        return session;
    }

    private InvocationFuture<List<RecentContact>> queryRecentContacts() {
        final Result<List<RecentContact>> result = new Result<>();
        final List<RecentContact> contacts = new ArrayList<>();
        if (loginInfo != null) {
            for (Map.Entry<String, Session> entry : sessionsByAccount.get(loginInfo.getAccount()).entrySet()) {
                if (!entry.getValue().messages.isEmpty()) {
                    contacts.add(new Contact(entry.getKey(), entry.getValue()));
                }
            }
        }
        Collections.sort(contacts, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.succeed(contacts);
            }
        });
        return result;
    }

    /**
     * The IM server's side of a message someone else (fromAccount) sent to a chat room: a text
     * line, or with attachJson a custom message (the app server's room notices: gifts, joins,
     * follows). The room keeps it; when the logged-in account is in the room, its room observers
     * are told on the main thread.
     */
    public void receiveRoomMessage(final String roomId, final String fromAccount, final String text, final String attachJson) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ChatRoomMessageImpl message = new ChatRoomMessageImpl(roomId, attachJson == null ? MsgTypeEnum.text : MsgTypeEnum.custom);
                message.setContent(text);
                message.setAttachStr(attachJson);
                message.setFromAccount(fromAccount);
                keepRoomMessage(message);
                message.setDirect(MsgDirectionEnum.In);
                message.setStatus(MsgStatusEnum.unread);
                if (rooms.contains(roomId)) {
                    roomMessageObservers.notify(Collections.<ChatRoomMessage>singletonList(message));
                }
            }
        });
    }

    /** Stamps a room message as sent and keeps it in the room's history. */
    private void keepRoomMessage(ChatRoomMessageImpl message) {
        long time = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        lastMessageTime = time;
        message.setTime(time);
        message.setDirect(MsgDirectionEnum.Out);
        message.setStatus(MsgStatusEnum.success);
        if (!roomMessages.containsKey(message.getSessionId())) {
            roomMessages.put(message.getSessionId(), new ArrayList<ChatRoomMessage>());
        }
        roomMessages.get(message.getSessionId()).add(message);
    }

    private AbortableFuture<EnterChatRoomResultData> enterChatRoom(final EnterChatRoomData data) {
        final Result<EnterChatRoomResultData> result = new Result<>();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (data == null || TextUtils.isEmpty(data.getRoomId())) {
                    result.fail(CODE_BAD_PARAMETER);
                } else if (status != StatusCode.LOGINED) {
                    result.fail(CODE_NOT_LOGGED_IN);
                } else {
                    rooms.add(data.getRoomId());
                    result.succeed(new EnterChatRoomResultData());
                }
            }
        });
        return result;
    }

    private final class AuthServiceImpl implements AuthService {
        @Override
        public AbortableFuture<LoginInfo> login(LoginInfo info) {
            return ImStore.this.login(info);
        }

        @Override
        public void logout() {
            ImStore.this.logout();
        }
    }

    private final class AuthServiceObserverImpl implements AuthServiceObserver {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            onlineStatusObservers.register(observer, register);
        }
    }

    private final class MsgServiceImpl implements MsgService {
        @Override
        public int getTotalUnreadCount() {
            return ImStore.this.getTotalUnreadCount();
        }

        @Override
        public InvocationFuture<List<RecentContact>> queryRecentContacts() {
            return ImStore.this.queryRecentContacts();
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            // The resend flag is ignored here, so a resent message is stored and delivered again
            // like a new one. In the SDK the flag marks a retry of a message that failed.
            return ImStore.this.sendMessage(message);
        }

        @Override
        public InvocationFuture<List<IMMessage>> queryMessageList(String account, SessionTypeEnum sessionType,
                                                                  long offset, int limit) {
            // The session type is ignored, because this store keeps only P2P sessions.
            return ImStore.this.queryMessageList(account, offset, limit);
        }

        @Override
        public InvocationFuture<Void> saveMessageToLocal(IMMessage message, boolean notify) {
            return ImStore.this.saveMessageToLocal(message, notify);
        }

        /**
         * The store keeps the message objects themselves, so their changes are already kept.
         */
        @Override
        public void updateIMMessage(IMMessage message) {
        }

        @Override
        public RecentContact queryRecentContact(String account, SessionTypeEnum sessionType) {
            Map<String, Session> sessions = loginInfo == null ? null : sessionsByAccount.get(loginInfo.getAccount());
            Session session = sessions == null ? null : sessions.get(account);
            return session == null || session.messages.isEmpty() ? null : new Contact(account, session);
        }

        @Override
        public void deleteChattingHistory(IMMessage message) {
            if (loginInfo != null) {
                session(loginInfo.getAccount(), message.getSessionId()).messages.remove(message);
            }
        }

        @Override
        public InvocationFuture<Void> sendCustomNotification(CustomNotification notification) {
            return ImStore.this.sendCustomNotification(notification);
        }

        @Override
        public LocalAntiSpamResult checkLocalAntiSpam(String content, String replacement) {
            // The content always passes unchanged with operator 0, and no local anti-spam word
            // list is checked. The SDK matches the content against its configured local list.
            return new LocalAntiSpamResult(0, content);
        }

        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            attachmentParser = parser;
        }

        @Override
        public void registerIMMessageFilter(IMMessageFilter filter) {
            messageFilter = filter;
        }
    }

    private final class MsgServiceObserveImpl implements MsgServiceObserve {
        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            recentContactObservers.register(observer, register);
        }

        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            receiveMessageObservers.register(observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            customNotificationObservers.register(observer, register);
        }

        @Override
        public void observeRevokeMessage(Observer<RevokeMsgNotification> observer, boolean register) {
            // These observers are never told anything, because nothing in this store takes a
            // message back.
            revokeObservers.register(observer, register);
        }
    }

    private final class UserServiceImpl implements UserService {
        @Override
        public NimUserInfo getUserInfo(String account) {
            return userInfos.get(account);
        }
    }

    private final class UserServiceObserveImpl implements UserServiceObserve {
        @Override
        public void observeUserInfoUpdate(Observer<List<NimUserInfo>> observer, boolean register) {
            userInfoObservers.register(observer, register);
        }
    }

    /**
     * A session as the session list sees it, taken when asked for: its latest message and unread
     * count.
     */
    private static final class Contact implements RecentContact {
        private final String contactId;
        private final IMMessage latest;
        private final int unreadCount;

        Contact(String contactId, Session session) {
            this.contactId = contactId;
            this.latest = session.messages.get(session.messages.size() - 1);
            this.unreadCount = session.unreadCount;
        }

        @Override
        public String getContactId() {
            return contactId;
        }

        @Override
        public String getContent() {
            return latest.getContent();
        }

        @Override
        public long getTime() {
            return latest.getTime();
        }

        @Override
        public int getUnreadCount() {
            return unreadCount;
        }
    }

    private final class ChatRoomServiceImpl implements ChatRoomService {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            return ImStore.this.enterChatRoom(data);
        }

        @Override
        public void exitChatRoom(String roomId) {
            rooms.remove(roomId);
        }

        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            final Result<Void> result = new Result<>();
            final int code = loginInfo == null ? CODE_NOT_LOGGED_IN : !rooms.contains(message.getSessionId()) ? CODE_NOT_IN_ROOM : 0;
            if (code == 0) {
                ((ChatRoomMessageImpl) message).setFromAccount(loginInfo.getAccount());
                keepRoomMessage((ChatRoomMessageImpl) message);
            } else {
                message.setStatus(MsgStatusEnum.fail);
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (code == 0) {
                        result.succeed(null);
                    } else {
                        result.fail(code);
                    }
                }
            });
            return result;
        }

        @Override
        public InvocationFuture<List<ChatRoomMessage>> pullMessageHistoryExType(String roomId, long time, int limit, QueryDirectionEnum direction, MsgTypeEnum[] types) {
            final Result<List<ChatRoomMessage>> result = new Result<>();
            List<MsgTypeEnum> kinds = java.util.Arrays.asList(types);
            final List<ChatRoomMessage> found = new ArrayList<>();
            List<ChatRoomMessage> all = new ArrayList<>(roomMessages.containsKey(roomId) ? roomMessages.get(roomId) : new ArrayList<ChatRoomMessage>());
            if (direction == QueryDirectionEnum.QUERY_OLD) {
                Collections.reverse(all);
            }
            for (ChatRoomMessage m : all) {
                boolean side = direction == QueryDirectionEnum.QUERY_OLD ? m.getTime() < time : m.getTime() > time;
                if (side && kinds.contains(m.getMsgType()) && found.size() < limit) {
                    found.add(m);
                }
            }
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    result.succeed(found);
                }
            });
            return result;
        }
    }

    private final class ChatRoomServiceObserverImpl implements ChatRoomServiceObserver {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            roomMessageObservers.register(observer, register);
        }
    }

    /**
     * The observers of one kind of event. An observer registered twice is told once.
     */
    private static final class ObserverList<T> {
        private final List<Observer<T>> observers = new ArrayList<>();

        void register(Observer<T> observer, boolean register) {
            if (observer == null) {
                return;
            }
            if (register) {
                if (!observers.contains(observer)) {
                    observers.add(observer);
                }
            } else {
                observers.remove(observer);
            }
        }

        /**
         * Observers may unregister themselves while being told.
         */
        void notify(T event) {
            for (Observer<T> observer : new ArrayList<>(observers)) {
                observer.onEvent(event);
            }
        }
    }

    /**
     * The result of one call, handed to its callback on the main thread once both are known.
     */
    private final class Result<T> implements AbortableFuture<T> {
        private RequestCallback<T> callback;
        private boolean done;
        private T value;
        private int failCode;

        @Override
        public void setCallback(final RequestCallback<T> callback) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    Result.this.callback = callback;
                    deliver();
                }
            });
        }

        void succeed(T value) {
            this.value = value;
            done = true;
            deliver();
        }

        void fail(int code) {
            failCode = code;
            done = true;
            deliver();
        }

        private void deliver() {
            if (!done || callback == null) {
                return;
            }
            RequestCallback<T> told = callback;
            callback = null;
            if (failCode == 0) {
                told.onSuccess(value);
            } else {
                told.onFailed(failCode);
            }
        }
    }
}
