/*
 * Handles batches of incoming NIM peer messages. Each non-empty batch first signals every
 * registered listener once, then screens each inbound, unread message. Successful call records are
 * deleted from history. Goddess-invitation attachments may open an invitation screen and end the
 * batch. Other messages may raise an in-app banner over the foreground activity.
 * NotificationManager's shared "showing" flag lets only one banner build at a time: it is set
 * before the asynchronous sender lookup, and this class clears it only when the lookup returns no
 * user.
 */
package com.yr.messagecenter.msgreceive;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.SimpleCallback;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.model.AVChatAttachment;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.yr.messagecenter.msgreceive.interfaces.OnMessageReceiveChangeListener;
import com.yr.messagecenter.msgreceive.view.notification.NotificationManager;
import com.yr.messagecenter.session.attachment.GoddessInvitationAttachment;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.messagecenter.util.IMMessageUtil;
import com.yr.messagecenter.util.NavigationHelper;
import com.yr.tool.LogUtil;

import java.util.ArrayList;
import java.util.List;

public class MessageReceiveObserver implements Observer<List<IMMessage>> {
    private Context mContext;
    /**
     * Created on first add; null means no listener is registered.
     */
    private List<OnMessageReceiveChangeListener> onMessageReceiveChangeListeners;

    public MessageReceiveObserver(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * Returns quietly when no activity is in front, when the message has no displayable content,
     * or when a banner is already showing.
     */
    private void showNormalMsgNotification(final IMMessage message) {
        final Activity activity = ActivityStatusHelper.getCurrentShowActivity();
        if (activity == null) {
            return;
        }
        final String content = IMMessageUtil.getContentByIM(message);
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The flag is set before the asynchronous lookup below, so a second message arriving
        // during the lookup is dropped rather than queued.
        if (NotificationManager.getCurrentIsShowNotification()) {
            return;
        }
        NotificationManager.setCurrentIsShowNotification(true);
        final long time = message.getTime();
        LogUtil.d(MessageReceiveObserver.class.getSimpleName() + " content= " + content);
        final String sessionId = message.getSessionId();
        int recentContactUnReadMsgCount = IMMessageUtil.getRecentContactUnReadMsgCount(sessionId);
        // A count of 1 becomes 0, so a single unread message shows no count; a count of 3 stays 3.
        // The count is read before the lookup starts.
        final int unReadMsgCount = recentContactUnReadMsgCount == 1 ? 0 : recentContactUnReadMsgCount;
        // The session id serves as the account to look up, so the sender's avatar and name come
        // from the peer session.
        NimUIKit.getUserInfoProvider().getUserInfoAsync(sessionId, new SimpleCallback<UserInfo>() {
            @Override
            public void onResult(boolean success, UserInfo result, int code) {
                // With no user info no banner is built, and the flag is released so later messages
                // can show. On the success path the flag stays set here.
                if (result == null) {
                    NotificationManager.setCurrentIsShowNotification(false);
                    return;
                }
               final String avatarUrl = result.getAvatar();
                final String nickName = result.getName();
                new NotificationManager.Builder(activity)
                        .setNickName(nickName)
                        .setContent(content)
                        .setAvatarUrl(avatarUrl)
                        .setTime(time)
                        .setUnReadMsgCount(unReadMsgCount)
                        .setOnClickListener(new NotificationManager.OnClickListener() {
                            @Override
                            public void onClick() {
                                // Tapping the banner opens the peer chat session with the sender.
                                NavigationHelper.toP2PSessionActivity(activity, sessionId);
                            }
                        }).create().showNotification();
            }
        });
    }

    private void toGoddessInvitation(IMMessage imMessage, GoddessInvitationAttachment invitationAttachment) {
        // Only the pop status opens the invitation; any other status does nothing.
        if (invitationAttachment.getInvite_status() == GoddessInvitationAttachment.INVITE_STATUS_POP) {
            //受邀者前台弹邀请
            Activity currentShowActivity = ActivityStatusHelper.getCurrentShowActivity();
            if (currentShowActivity == null) {
                return;
            }
            // Passes the call type, the sender's account and the attachment's ext to the
            // invitation screen.
            NavigationHelper.toGoddessInvitationActivityIndex(currentShowActivity, invitationAttachment.getAvchat_type(),imMessage.getFromAccount(),invitationAttachment.getExt());
        }
    }

    public void addOnMessageReceiveChangeListener(OnMessageReceiveChangeListener mOnChatListChangeListener) {
        if (onMessageReceiveChangeListeners == null) {
            onMessageReceiveChangeListeners = new ArrayList<>();
        }
        onMessageReceiveChangeListeners.add(mOnChatListChangeListener);
    }

    public void removeOnMessageReceiveChangeListener(OnMessageReceiveChangeListener mOnChatListChangeListener) {
        if (onMessageReceiveChangeListeners != null) {
            onMessageReceiveChangeListeners.remove(mOnChatListChangeListener);
        }
    }

    @Override
    public void onEvent(List<IMMessage> imMessageList) {
        // A null or empty batch is ignored entirely, and listeners are not notified.
        if (imMessageList == null || imMessageList.isEmpty()) {
            return;
        }
        LogUtil.d("接受到了新的IM消息");
        if (onMessageReceiveChangeListeners != null) {
            // Listeners are notified once per batch and before filtering, so they fire even when
            // every message is later skipped.
            for (OnMessageReceiveChangeListener mOnChatListChangeListener : onMessageReceiveChangeListeners) {
                mOnChatListChangeListener.onMessageReceiveChange();
            }
        }
        for (IMMessage imMessage : imMessageList) {
            if (imMessage == null) {
                continue;
            }
            // Outgoing messages and messages already marked read never trigger UI.
            if (imMessage.getDirect() != MsgDirectionEnum.In) {
                continue;
            }
            if (imMessage.getStatus() == MsgStatusEnum.read) {
                continue;
            }
            MsgAttachment attachment = imMessage.getAttachment();
            if (attachment instanceof AVChatAttachment) {
                LogUtil.d(MessageReceiveObserver.class.getSimpleName() + "收到了对方发起的音视频聊天消息");
                // A successful call record is removed from local history and skipped. Call records
                // in other states fall through to the normal notification check.
                if (((AVChatAttachment) imMessage.getAttachment()).getState() == AVChatRecordState.Success) {
                    NIMClient.getService(MsgService.class).deleteChattingHistory(imMessage);
                    continue;
                }

            }
            //是否当前屏幕屏蔽掉当前消息
            String sessionId = imMessage.getSessionId();
            // When an invitation is allowed, the return ends the whole batch, so later messages in
            // the same list get no banner. When it is not allowed, the message falls through to
            // the normal notification check.
            if (attachment instanceof GoddessInvitationAttachment ){
                if (ActivityStatusHelper.currentActivityIfAllowCallVideoChat(sessionId)) {
                    toGoddessInvitation(imMessage, (GoddessInvitationAttachment) imMessage.getAttachment());
                    return;
                }
            }
            if (ActivityStatusHelper.currentActivityIfAllowShowMsgNotification(sessionId)) {
                showNormalMsgNotification(imMessage);
            }
        }
    }
}
