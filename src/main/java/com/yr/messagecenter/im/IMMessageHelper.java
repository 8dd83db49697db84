/*
 * Runs one app-wide IM helper: `initIM` starts the SDK with the stored account and registers the
 * observers, and the online-status observer then reacts to each successful login. A chat room id
 * set by `loginRoom` is kept in `mChatRoomId`. It is entered right away if the IM is already
 * logged in, and otherwise on the next LOGINED status, so it is re-entered after every reconnect.
 * `logOut` clears it. `getInstance` and then `initIM` must run before the other methods, since
 * they all use SDK services.
 */
package com.yr.messagecenter.im;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.uinfo.UserServiceObserve;
import com.yr.event2.CountHolder;
import com.yr.messagecenter.IIMMessageManager;
import com.yr.messagecenter.bean.IMUserInfoBean;
import com.yr.messagecenter.event.RefreshMsgCenterMsgListEvent;
import com.yr.messagecenter.msgreceive.CustomNotificationReceiveObserver;
import com.yr.messagecenter.msgreceive.IMUserInfoUpdateObserver;
import com.yr.messagecenter.msgreceive.MessageReceiveObserver;
import com.yr.messagecenter.msgreceive.RoomMessageReceiveObserver;
import com.yr.messagecenter.msgreceive.interfaces.OnIMUserInfoChangeListener;
import com.yr.tool.LogUtil;
import com.yr.user.UserSession;
import com.yr.usermanager.model.UserInfo;
import com.yr.messagecenter.session.SessionHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * Runs the IM for the app: starts the SDK, registers the message observers, logs the user's IM
 * account in and out, and enters the global chat room once the IM is logged in.
 */
public class IMMessageHelper implements IIMMessageManager {

    /**
     * Built lazily by `getInstance`; only the first caller's context is used, and later context
     * arguments are ignored.
     */
    private static IMMessageHelper sInstance;

    private final Context mContext;
    private final RoomMessageReceiveObserver mRoomMessageReceiveObserver;
    private final CustomNotificationReceiveObserver mCustomNotificationObserver;
    private final MessageReceiveObserver mMessageReceiveObserver;
    private final IMUserInfoUpdateObserver mIMUserInfoUpdateObserver;
    /**
     * The chat room to be in; entered again after every login.
     */
    private String mChatRoomId;

    /**
     * Once logged in, the unread count is posted and the chat room entered.
     */
    private final Observer<StatusCode> mOnlineStatusObserver = new Observer<StatusCode>() {
        @Override
        public void onEvent(StatusCode code) {
            LogUtil.log("IMMessageHelper=====online status " + code);
            if (code == StatusCode.LOGINED) {
                getMsgCenterNoReadNumFromCache();
                // When no room id is set (before any `loginRoom`, or after `logOut`),
                // `enterChatRoom` returns without sending a request.
                enterChatRoom();
            }
        }
    };

    private IMMessageHelper(Context context) {
        // The application context is kept because the singleton lives for the whole process and
        // would otherwise hold on to an activity.
        mContext = context.getApplicationContext();
        mRoomMessageReceiveObserver = new RoomMessageReceiveObserver(mContext);
        mCustomNotificationObserver = new CustomNotificationReceiveObserver(mContext);
        mMessageReceiveObserver = new MessageReceiveObserver(mContext);
        mIMUserInfoUpdateObserver = new IMUserInfoUpdateObserver(mContext);
        // The conversation list shows each user's IM name and avatar: a changed profile reloads it.
        mIMUserInfoUpdateObserver.addOnIMUserInfoChangeListener(new OnIMUserInfoChangeListener() {
            @Override
            public void onDataChange(List<IMUserInfoBean> userInfoBeans) {
                EventBus.getDefault().post(new RefreshMsgCenterMsgListEvent());
            }
        });
    }

    /**
     * Synchronized so that two threads making the first call build only one instance and register
     * the observers only once.
     */
    public static synchronized IMMessageHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new IMMessageHelper(context);
        }
        return sInstance;
    }

    /**
     * Starts the SDK, logging in the account of a user who is already logged in, and registers
     * the observers. Call once.
     */
    public void initIM() {
        // When `getLoginInfo` returns null, the SDK starts with no account logged in, and a later
        // `login` or `checkLogin` has to log in.
        NIMClient.init(mContext, getLoginInfo(), null);
        // The status observer is what posts the unread count and enters the chat room, so the room
        // is entered only after this registration is in place.
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(mOnlineStatusObserver, true);
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(mRoomMessageReceiveObserver, true);
        // Incoming calls, call summaries and account changes the servers push.
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(mCustomNotificationObserver, true);
        // Incoming P2P messages: goddess invitations and the in-app message banner.
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mMessageReceiveObserver, true);
        NIMClient.getService(UserServiceObserve.class).observeUserInfoUpdate(mIMUserInfoUpdateObserver, true);
        // The chat's attachment parsers, view holders and session actions.
        SessionHelper.init(mContext);
    }

    public RoomMessageReceiveObserver getRoomMessageReceiveObserver() {
        return mRoomMessageReceiveObserver;
    }

    /**
     * The IM account of the logged-in user, or null when there is none.
     */
    private LoginInfo getLoginInfo() {
        UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();
        String account = userInfo.getYunxinAccid();
        String token = userInfo.getYunxinToken();
        // Both values must be non-empty. An account with an empty token gives null just like a
        // missing account, and then `login` only logs and returns.
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(account, token);
    }

    @Override
    public void login() {
        LoginInfo loginInfo = getLoginInfo();
        if (loginInfo == null) {
            LogUtil.log("IMMessageHelper=====no IM account to log in");
            return;
        }
        // The result arrives asynchronously and success is only logged. The chat room entry
        // follows from the LOGINED status the observer receives, not from this callback.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(new RequestCallback<LoginInfo>() {
            @Override
            public void onSuccess(LoginInfo param) {
                LogUtil.log("IMMessageHelper=====login " + param.getAccount());
            }

            @Override
            public void onFailed(int code) {
                LogUtil.e("IMMessageHelper", "login failed: " + code);
            }

            @Override
            public void onException(Throwable exception) {
                LogUtil.e("IMMessageHelper", "login failed: " + exception);
            }
        });
    }

    @Override
    public void logOut() {
        // Cleared before logging out, so a later login, possibly of another account, does not
        // re-enter this room.
        mChatRoomId = null;
        NIMClient.getService(AuthService.class).logout();
    }

    @Override
    public void checkLogin() {
        StatusCode status = NIMClient.getStatus();
        // A login already done or under way is left alone, so no second login request is sent. For
        // example, with a broken network status and a logged-in app user, `login` is called; with
        // no app user, nothing happens.
        if (status == StatusCode.LOGINED || status == StatusCode.LOGINING) {
            return;
        }
        if (UserSession.getInstance(mContext).isLogin()) {
            login();
        }
    }

    @Override
    public void loginRoom(String chatRoomId) {
        if (TextUtils.isEmpty(chatRoomId)) {
            return;
        }
        // Stored even when the IM is not logged in yet, so the status observer can enter the room
        // once LOGINED arrives.
        mChatRoomId = chatRoomId;
        if (NIMClient.getStatus() == StatusCode.LOGINED) {
            enterChatRoom();
        }
    }

    private void enterChatRoom() {
        if (TextUtils.isEmpty(mChatRoomId)) {
            return;
        }
        // Copied into a final local so the callbacks report the room that was requested, even if
        // `mChatRoomId` is changed or cleared before they run.
        final String roomId = mChatRoomId;
        NIMClient.getService(ChatRoomService.class).enterChatRoom(new EnterChatRoomData(roomId))
                .setCallback(new RequestCallback<EnterChatRoomResultData>() {
                    @Override
                    public void onSuccess(EnterChatRoomResultData param) {
                        LogUtil.log("IMMessageHelper=====entered chat room " + roomId);
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.e("IMMessageHelper", "enter chat room " + roomId + " failed: " + code);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        LogUtil.e("IMMessageHelper", "enter chat room " + roomId + " failed: " + exception);
                    }
                });
    }

    @Override
    public void getMsgCenterNoReadNumFromCache() {
        CountHolder countHolder = new CountHolder();
        // The total is read synchronously from the SDK and posted on the default EventBus, so
        // every subscriber to `CountHolder` gets the new count.
        countHolder.setCount(NIMClient.getService(MsgService.class).getTotalUnreadCount());
        EventBus.getDefault().post(countHolder);
    }

    @Override
    public boolean getShouldLoginStatus() {
        // True for every status except LOGINED, including LOGINING, whereas `checkLogin` treats
        // LOGINING as needing no new login.
        return NIMClient.getStatus() != StatusCode.LOGINED;
    }
}
