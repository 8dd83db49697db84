/*
 * Forwards NIM SDK events to the live room view. register() and unregister() call setObserving,
 * which adds or removes the same three observer fields together, so removal only matches observers
 * added by this instance. Incoming chat room messages go to the view one at a time. A custom
 * notification whose JSON type maps to a PK invite is parsed into a PKMessageBean and shown. An
 * online status the SDK will not recover from by auto-login closes the page.
 */
package com.yr.agora.business.live.liveroom;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.MsgDirectionEnum;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.yr.agora.bean.PKMessageBean;
import com.yr.tool.LogUtil;

import java.util.List;

public class LiveRoomObserver {
    private LiveRoomView2 view;

    public LiveRoomObserver(LiveRoomView2 view, LiveRoomView commonView) {
        this.view = view;
    }

    public void unregister() {
        setObserving(false);
    }

    public void register() {
        setObserving(true);
    }

    /**
     * The same boolean goes to all three observe calls, so true adds the three field observers and
     * false removes them. The fields are initialised during construction, so they are set by the
     * time register() or unregister() can run.
     */
    private void setObserving(boolean register) {
        NIMClient.getService(ChatRoomServiceObserver.class).observeReceiveMessage(chatRoomMessageObserver, register);
        NIMClient.getService(MsgServiceObserve.class).observeCustomNotification(customNotificationObserver, register);
        NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatus, register);

    }

    private Observer<StatusCode> onlineStatus = new Observer<StatusCode>() {
        @Override
        public void onEvent(final StatusCode code) {
            // Only statuses for which wontAutoLogin() is true close the page; every other status
            // leaves it open.
            if (code.wontAutoLogin()) {
                view.closeCurrPage();
            }
        }
    };

    //消息接收监听
    private Observer<List<ChatRoomMessage>> chatRoomMessageObserver = new Observer<List<ChatRoomMessage>>() {
        @Override
        public void onEvent(List<ChatRoomMessage> messages) {
            // A null or empty batch is ignored as a whole, while null entries inside a batch are
            // skipped one by one.
            if (messages == null || messages.isEmpty()) {
                return;
            }
            for (ChatRoomMessage message : messages) {
                if (message == null) {
                    continue;
                }
                // Only incoming messages not yet marked read reach showChatMessage; outgoing
                // messages and read ones are dropped.
                if (message.getDirect() == MsgDirectionEnum.In) {
                    if (message.getStatus() == MsgStatusEnum.read) {
                        continue;
                    }
                    view.showChatMessage(message);
                }
            }
        }
    };
    //自定义通知、用来判断pk
    private Observer<CustomNotification> customNotificationObserver = new Observer<CustomNotification>() {
        @Override
        public void onEvent(CustomNotification customNotification) {

            if (customNotification == null) {
                return;
            }

            // The content is read as a JSON object with an int "type" and a "data" string holding
            // the PK payload. Content that does not fit makes one of these calls throw, and the
            // catch only prints it.
            String content = customNotification.getContent();
            try {
                JSONObject json = JSON.parseObject(content);
                // fastjson's getIntValue yields 0 when "type" is absent.
                int type = json.getIntValue("type");
                PKMessageBean pkMessageBean = new Gson().fromJson(json.getString("data"), PKMessageBean.class);
                // If getInstance returns null for an unknown type, switching on it throws a
                // NullPointerException, which the catch below swallows.
                CustomerNotificationMsgType typeEn = CustomerNotificationMsgType.getInstance(type);
                LogUtil.d("P2PAVChatRegisterHelper.type == " + type);
                // Only AVCHAT_PK_INVITE reaches the view; any other type is parsed and then
                // dropped.
                switch (typeEn) {
                    case AVCHAT_PK_INVITE:
                        view.showPkInvite(pkMessageBean);
                        break;
                    default:
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };
}
