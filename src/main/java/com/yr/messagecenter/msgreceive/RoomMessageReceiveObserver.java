/*
 * Processes batches of chat-room messages. Each inbound, unread message is first handed to every
 * registered listener. If the user's public-screen setting is on, a custom message's attachment
 * JSON is then parsed into RoomMsgBean and checked against the user's role flags. A message that
 * passes is shown as a floating banner by WindScreenViewManager when the current activity allows
 * it. Listener delivery never depends on the screen setting or on these filters.
 */
package com.yr.messagecenter.msgreceive;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.yr.user.UserSession;
import com.yr.messagecenter.bean.RoomMsgBean;
import com.yr.messagecenter.msgreceive.interfaces.OnRoomMessageReceiveChangeListener;
import com.yr.messagecenter.msgreceive.view.windview.WindScreenViewManager;
import com.yr.messagecenter.util.ActivityStatusHelper;
import com.yr.tool.LogUtil;
import com.yr.usermanager.model.UserInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class RoomMessageReceiveObserver implements Observer<List<ChatRoomMessage>> {
    /**
     * Created on first add; null means no listener is registered.
     */
    private List<OnRoomMessageReceiveChangeListener> onRoomMessageReceiveChangeListeners;
    private Context mContext;

    public RoomMessageReceiveObserver(Context mContext) {
        this.mContext = mContext;
    }

    public void addOnMessageReceiveChangeListener(OnRoomMessageReceiveChangeListener mOnChatListChangeListener) {
        if (onRoomMessageReceiveChangeListeners == null) {
            onRoomMessageReceiveChangeListeners = new ArrayList<>();
        }
        onRoomMessageReceiveChangeListeners.add(mOnChatListChangeListener);
    }

    public void removeOnMessageReceiveChangeListener(OnRoomMessageReceiveChangeListener mOnChatListChangeListener) {
        if (onRoomMessageReceiveChangeListeners != null) {
            onRoomMessageReceiveChangeListeners.remove(mOnChatListChangeListener);
        }
    }

    @Override
    public void onEvent(List<ChatRoomMessage> imMessageList) {
        // A null or empty batch is ignored.
        if (imMessageList == null || imMessageList.isEmpty()) {
            return;
        }
        for (ChatRoomMessage imMessage : imMessageList) {
            if (imMessage == null) {
                continue;
            }
            // Outgoing messages and messages already marked read are neither delivered to
            // listeners nor displayed.
            if (imMessage.getDirect() != MsgDirectionEnum.In) {
                continue;
            }
            if (imMessage.getStatus() == MsgStatusEnum.read) {
                continue;
            }
            LogUtil.d("RoomMessageReceiveObserver_imMessage======" + imMessage.getAttachStr());
            if (onRoomMessageReceiveChangeListeners != null) {
                for (OnRoomMessageReceiveChangeListener mOnChatListChangeListener : onRoomMessageReceiveChangeListeners) {
                    // Listeners receive each raw message one at a time, before the screen-setting
                    // check and the role filters.
                    mOnChatListChangeListener.onMessageReceiveChange(imMessage);
                }
            }
            // With the public screen turned off, display is skipped, but listeners have already
            // received the message.
            if (!UserSession.getInstance(mContext).getUserInfo().isIsshowspeaker()) {
                //公屏关闭掉消息前台不显示
                continue;
            }
            MsgTypeEnum msgTypeEnum = imMessage.getMsgType();
            // Only custom messages can produce a banner; other types are delivered to listeners
            // only.
            if (MsgTypeEnum.custom == msgTypeEnum) {
                String attachStr = imMessage.getAttachStr();
                try {
                    RoomMsgBean roomMsgBean = new Gson().fromJson(attachStr, RoomMsgBean.class);
                    Log.d("RoomMessageReceive", attachStr.toString());
                    //公屏开启是否应该显示消息
                    UserInfo userInfo = UserSession.getInstance(mContext).getUserInfo();

                    // Exactly one role check applies: a live goddess checks no_live_anchor, a
                    // goddess who is not live checks no_private_anchor, and anyone else checks
                    // no_user. A match returns from onEvent, which also skips the rest of the
                    // batch. For example, a goddess who is not live receiving no_private_anchor=1
                    // ends processing here.
                    if (userInfo.isLiveGoddess() && roomMsgBean.getNo_live_anchor() == 1) {
                        //如果我是真女神并且消息屏蔽真女神，不显示
                        return;
                    }
                    if (!userInfo.isLiveGoddess() && userInfo.isGoddess() && roomMsgBean.getNo_private_anchor() == 1) {
                        //我是假女神并且消息屏蔽假女神，不显示
                        return;
                    }
                    if (!userInfo.isGoddess() && roomMsgBean.getNo_user() == 1) {
                        //我是普通用户，并且消息屏蔽普通用户，不显示
                        return;
                    }

                    // The message type and the no_chatroom value, converted to text, are the
                    // inputs the current activity uses to decide whether a banner may appear.
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("msg_type", roomMsgBean.getMsg_type());
                    hashMap.put("no_chatroom", String.valueOf(roomMsgBean.getNo_chatroom()));
                    boolean currentActivityIfAllowShowBayWindow = ActivityStatusHelper.currentActivityIfAllowShowBayWindow(hashMap);
                    if (currentActivityIfAllowShowBayWindow) {
                        WindScreenViewManager.getInstance().show(roomMsgBean);
                    }


                } catch (Exception e) {
                    // A parse or display failure is printed, and the loop continues with the next
                    // message.
                    e.printStackTrace();
                }
            }
        }
    }
}
