/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here. This is the one in-process store behind NIMClient.getService:
 * it plays both the IM server and the SDK's local cache for this process. It keeps the logged-in
 * account and its online status, the P2P sessions of each account (their messages and unread
 * counts) and the chat rooms entered. Calls return at once; results and observer events arrive
 * later on the main thread, as the SDK delivers them. receiveTextMessage is the server's side of
 * a message another account sent (what the IM server pushes to the receiver).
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
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ImStore {

    /** The SDK's code for a wrong account or token. */
    private static final int CODE_BAD_ACCOUNT_OR_TOKEN = 302;
    /** The SDK's code for a bad parameter. */
    private static final int CODE_BAD_PARAMETER = 414;
    /** The code for a call that needs the IM login first. */
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private static final ImStore INSTANCE = new ImStore();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<Class<?>, Object> services = new HashMap<>();

    private LoginInfo loginInfo;
    private StatusCode status = StatusCode.UNLOGIN;

    /** The P2P sessions of each account that logged in, by the other side's account. */
    private final Map<String, Map<String, Session>> sessionsByAccount = new HashMap<>();
    /** The chat rooms the logged-in account entered. */
    private final Set<String> rooms = new LinkedHashSet<>();

    private final ObserverList<StatusCode> onlineStatusObservers = new ObserverList<>();
    private final ObserverList<List<ChatRoomMessage>> roomMessageObservers = new ObserverList<>();
    private final ObserverList<List<RecentContact>> recentContactObservers = new ObserverList<>();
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
                if (info != null && !TextUtils.isEmpty(info.getAccount()) && !TextUtils.isEmpty(info.getToken())) {
                    loginInfo = info;
                    if (!sessionsByAccount.containsKey(info.getAccount())) {
                        sessionsByAccount.put(info.getAccount(), new LinkedHashMap<String, Session>());
                    }
                    setStatus(StatusCode.LOGINED);
                    result.succeed(info);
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
        long time = Math.max(System.currentTimeMillis(), lastMessageTime + 1);
        lastMessageTime = time;
        session(fromAccount, toAccount).messages.add(
                new TextMessage(toAccount, fromAccount, text, time, MsgDirectionEnum.Out, MsgStatusEnum.success));
        Session received = session(toAccount, fromAccount);
        received.messages.add(
                new TextMessage(fromAccount, fromAccount, text, time, MsgDirectionEnum.In, MsgStatusEnum.unread));
        received.unreadCount++;
        if (loginInfo != null && toAccount.equals(loginInfo.getAccount())) {
            final List<RecentContact> changed = new ArrayList<>();
            changed.add(new Contact(fromAccount, received));
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    recentContactObservers.notify(changed);
                }
            });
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
    }

    private final class MsgServiceObserveImpl implements MsgServiceObserve {
        @Override
        public void observeRecentContact(Observer<List<RecentContact>> observer, boolean register) {
            recentContactObservers.register(observer, register);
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

    /**
     * One P2P text message, as the copy of one side keeps it.
     */
    private static final class TextMessage implements IMMessage {
        private final String sessionId;
        private final String fromAccount;
        private final String content;
        private final long time;
        private final MsgDirectionEnum direct;
        private final MsgStatusEnum status;

        TextMessage(String sessionId, String fromAccount, String content, long time,
                    MsgDirectionEnum direct, MsgStatusEnum status) {
            this.sessionId = sessionId;
            this.fromAccount = fromAccount;
            this.content = content;
            this.time = time;
            this.direct = direct;
            this.status = status;
        }

        @Override
        public MsgTypeEnum getMsgType() {
            return MsgTypeEnum.text;
        }

        @Override
        public MsgDirectionEnum getDirect() {
            return direct;
        }

        @Override
        public MsgStatusEnum getStatus() {
            return status;
        }

        @Override
        public String getAttachStr() {
            return null;
        }

        @Override
        public String getSessionId() {
            return sessionId;
        }

        @Override
        public String getFromAccount() {
            return fromAccount;
        }

        @Override
        public String getContent() {
            return content;
        }

        @Override
        public long getTime() {
            return time;
        }

        @Override
        public MsgAttachment getAttachment() {
            return null;
        }
    }

    private final class ChatRoomServiceImpl implements ChatRoomService {
        @Override
        public AbortableFuture<EnterChatRoomResultData> enterChatRoom(EnterChatRoomData data) {
            return ImStore.this.enterChatRoom(data);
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
