/*
 * Stand-in for the NetEase IM UIKit (NIM_Android_UIKit source module, customised by the app; not
 * in the tree and served nowhere).
 * The kit's entry: what the app registers (view holders per attachment, customisations,
 * filters, listeners) and the starting of session screens.
 */
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;

import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nim.uikit.api.model.robot.RobotInfoProvider;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.session.SessionEventListener;
import com.netease.nim.uikit.business.session.activity.P2PMessageActivity;
import com.netease.nim.uikit.business.session.module.MsgForwardFilter;
import com.netease.nim.uikit.business.session.module.MsgRevokeFilter;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.api.model.user.IUserInfoProvider;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

public final class NimUIKit {

    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> viewHolders =
            new HashMap<>();
    private static Class<? extends MsgViewHolderBase> tipViewHolder;
    private static SessionCustomization commonP2PSessionCustomization;
    private static SessionCustomization commonTeamSessionCustomization;
    private static MsgForwardFilter msgForwardFilter;
    private static MsgRevokeFilter msgRevokeFilter;
    private static SessionEventListener sessionListener;

    /** The app's IM server has no robot accounts. */
    private static final RobotInfoProvider robotInfoProvider = account -> null;

    private NimUIKit() {
    }

    /**
     * Messages whose attachment is of that class are shown with that view holder.
     */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attach,
                                                 Class<? extends MsgViewHolderBase> viewHolder) {
        viewHolders.put(attach, viewHolder);
    }

    /**
     * Tip messages are shown with that view holder.
     */
    public static void registerTipMsgViewHolder(Class<? extends MsgViewHolderBase> viewHolder) {
        tipViewHolder = viewHolder;
    }

    /**
     * The view holder registered for the attachment's class or its nearest registered superclass;
     * null when none is.
     */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(MsgAttachment attachment) {
        Class<?> clazz = attachment == null ? null : attachment.getClass();
        while (clazz != null) {
            Class<? extends MsgViewHolderBase> holder = viewHolders.get(clazz);
            if (holder != null) {
                return holder;
            }
            clazz = clazz.getSuperclass();
        }
        return null;
    }

    public static Class<? extends MsgViewHolderBase> getTipMsgViewHolder() {
        return tipViewHolder;
    }

    public static void setCommonP2PSessionCustomization(SessionCustomization customization) {
        commonP2PSessionCustomization = customization;
    }

    public static void setCommonTeamSessionCustomization(SessionCustomization customization) {
        commonTeamSessionCustomization = customization;
    }

    public static void setMsgForwardFilter(MsgForwardFilter filter) {
        msgForwardFilter = filter;
    }

    public static MsgForwardFilter getMsgForwardFilter() {
        return msgForwardFilter;
    }

    public static void setMsgRevokeFilter(MsgRevokeFilter filter) {
        msgRevokeFilter = filter;
    }

    public static MsgRevokeFilter getMsgRevokeFilter() {
        return msgRevokeFilter;
    }

    public static void setSessionListener(SessionEventListener listener) {
        sessionListener = listener;
    }

    public static SessionEventListener getSessionListener() {
        return sessionListener;
    }

    public static RobotInfoProvider getRobotInfoProvider() {
        return robotInfoProvider;
    }

    /**
     * The IM profiles, as the IM user service holds them: the callback reports false with a null
     * profile for an account it does not know.
     */
    public static IUserInfoProvider getUserInfoProvider() {
        return new IUserInfoProvider() {
            @Override
            public void getUserInfoAsync(String account, SimpleCallback<UserInfo> callback) {
                UserInfo info = NIMClient.getService(UserService.class).getUserInfo(account);
                callback.onResult(info != null, info, info != null ? 200 : 404);
            }
        };
    }

    /**
     * Opens the one-to-one session with account, with the common P2P customisation.
     *
     * @param anchor the message to show first; null for the latest
     */
    public static void startP2PSession(Context context, String account, IMMessage anchor) {
        startChatting(context, account, SessionTypeEnum.P2P, commonP2PSessionCustomization, anchor);
    }

    public static void startTeamSession(Context context, String tid, SessionCustomization customization,
                                        IMMessage anchor) {
        startChatting(context, tid, SessionTypeEnum.Team,
                customization != null ? customization : commonTeamSessionCustomization, anchor);
    }

    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization, IMMessage anchor) {
        startChatting(context, id, sessionType, customization, null, anchor);
    }

    /**
     * @param backToClass the activity that the session screen returns to when closed; null for the
     *                    one below it
     */
    public static void startChatting(Context context, String id, SessionTypeEnum sessionType,
                                     SessionCustomization customization,
                                     Class<? extends Activity> backToClass, IMMessage anchor) {
        P2PMessageActivity.start(context, id, sessionType, customization, backToClass, anchor);
    }

    /** Enters the live room's chat room (the UI kit's chat-room login). */
    public static void loginroom(String roomId) {
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class)
                .enterChatRoom(new com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData(roomId));
    }

    /** Leaves the live room's chat room. */
    public static void exitChatRoom(String roomId) {
        com.netease.nimlib.sdk.NIMClient.getService(com.netease.nimlib.sdk.chatroom.ChatRoomService.class).exitChatRoom(roomId);
    }
}
