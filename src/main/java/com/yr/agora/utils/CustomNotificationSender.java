/*
 * Sends one-to-one custom notifications through the NIM message service. The payload is a JSON
 * object whose type field carries the message type's code. The room variant also nests the room id
 * under data, giving content shaped like {"type":...,"data":{"room_id":...}}. Both methods build
 * the same config: online recipients only, with push and unread counting enabled. The value
 * returned by sendCustomNotification is not read, so the caller never learns whether delivery
 * succeeded.
 */
package com.yr.agora.utils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nim.uikit.dict.CustomerNotificationMsgType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.CustomNotificationConfig;

public class CustomNotificationSender {

    public static void sendNotification(CustomerNotificationMsgType msgType, String sessionId) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        // P2P makes sessionId the receiving account rather than a team.
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject object = new JSONObject();
        object.put("type", msgType.getType());
        notification.setContent(object.toString());
        // A recipient who is offline at send time does not get this notification later.
        notification.setSendToOnlineUserOnly(true);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        notification.setConfig(config);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }

    public static void sendRoomNotification(CustomerNotificationMsgType msgType, String sessionId,String roomId) {
        CustomNotification notification = new CustomNotification();
        notification.setSessionId(sessionId);
        notification.setSessionType(SessionTypeEnum.P2P);
        JSONObject object = new JSONObject();
        object.put("type", msgType.getType());
        JSONObject data=new JSONObject();
        // The room id sits under data, not at the top level, so receivers must read data.room_id.
        data.put("room_id",roomId);
        object.put("data",data);
        notification.setContent(object.toString());
        notification.setSendToOnlineUserOnly(true);
        CustomNotificationConfig config = new CustomNotificationConfig();
        config.enablePush = true;
        config.enableUnreadCount = true;
        notification.setConfig(config);
        NIMClient.getService(MsgService.class).sendCustomNotification(notification);
    }
}
