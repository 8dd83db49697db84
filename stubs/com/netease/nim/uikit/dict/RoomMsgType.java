/*
 * Stand-in for the room-message types of the project's customised NetEase IM UIKit (a source
 * module that is not in the tree). A chat-room message's msg_type names its type: "ROOM_TOAST_HTML"
 * is a broadcast with HTML content; any other value is ROOM_TOAST_DEFAULT, which is not shown.
 */
package com.netease.nim.uikit.dict;

public enum RoomMsgType {
    ROOM_TOAST_DEFAULT,
    ROOM_TOAST_HTML;

    public static RoomMsgType getInstance(String msgType) {
        for (RoomMsgType type : values()) {
            if (type.name().equals(msgType)) {
                return type;
            }
        }
        return ROOM_TOAST_DEFAULT;
    }
}
