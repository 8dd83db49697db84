/*
 * Stateless helpers over SDK messages. They read sender fields from a chat-room message's remote
 * extension, pick the banner text for a P2P message, and read a session's unread count from the
 * SDK's local recent contacts.
 */
package com.yr.messagecenter.util;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.yr.messagecenter.bean.IMUserInfoBean;

import java.util.Map;

/**
 * Reads the app's fields out of IM messages.
 */
public class IMMessageUtil {

    /**
     * The sender of a chat-room line, as the sender put it in the message's remote extension
     * (id, nickname, avatar, grade and role); missing fields stay empty.
     */
    public static IMUserInfoBean getIMUserInfoByRoomMessage(ChatRoomMessage message) {
        IMUserInfoBean bean = new IMUserInfoBean();
        Map<String, Object> ext = message.getRemoteExtension();
        if (ext == null) {
            // With no extension, the bean comes back untouched, without the empty-string defaults
            // set below.
            return bean;
        }
        // Each value goes through text, so numbers become their string form and missing keys
        // become empty strings.
        bean.setMiYueUserId(text(ext.get(IMUserInfoBean.CHAT_EXTENSION_USER_ID)));
        bean.setName(text(ext.get(IMUserInfoBean.CHAT_EXTENSION_USER_NICKNAME)));
        bean.setAvatar(text(ext.get(IMUserInfoBean.CHAT_EXTENSION_USER_AVATAR)));
        bean.setMiYuUserGrade(text(ext.get(IMUserInfoBean.CHAT_EXTENSION_USER_GRADE)));
        bean.setMiYueUserRoles(text(ext.get(IMUserInfoBean.CHAT_EXTENSION_USER_ROLES)));
        return bean;
    }

    /** What a P2P message says, for the message banner: its text, or a word for its kind. */
    public static String getContentByIM(IMMessage message) {
        // Any kind other than text, image, video and call, including custom attachments, gives an
        // empty string. The three non-text kinds each return a fixed bracketed label.
        switch (message.getMsgType()) {
            case text:
                return message.getContent();
            case image:
                return "[图片]";
            case video:
                return "[视频]";
            case avchat:
                return "[音视频通话]";
            default:
                return "";
        }
    }

    /** The unread count of the P2P session with this account, 0 when there is none. */
    public static int getRecentContactUnReadMsgCount(String sessionId) {
        // Returns null when this account has no recent-contact entry as a P2P session.
        RecentContact contact = NIMClient.getService(MsgService.class).queryRecentContact(sessionId, SessionTypeEnum.P2P);
        return contact == null ? 0 : contact.getUnreadCount();
    }

    private static String text(Object value) {
        // String.valueOf turns values that are not strings into text; for example, 5 becomes "5".
        return value == null ? "" : String.valueOf(value);
    }
}
