/*
 * Static, stateless mappers. Each builds a new list of new beans in input order, copying only the
 * fields the message center uses.
 */
package com.yr.messagecenter.util;

import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.yr.messagecenter.bean.IMUserInfoBean;
import com.yr.messagecenter.bean.IMChatMsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Converts IM SDK models into the message center's beans.
 */
public class DataChangeUtil {

    /**
     * A null list gives an empty one; the order is kept.
     */
    public static List<IMChatMsgBean> changeRecentContactToIMChatMsgBean(List<RecentContact> recentContactList) {
        List<IMChatMsgBean> list = new ArrayList<>();
        if (recentContactList == null) {
            return list;
        }
        for (RecentContact recentContact : recentContactList) {
            IMChatMsgBean bean = new IMChatMsgBean();
            // Only the contact id, content, time and unread count are copied; the other
            // RecentContact fields are dropped.
            bean.setContactId(recentContact.getContactId());
            bean.setContent(recentContact.getContent());
            bean.setTime(recentContact.getTime());
            bean.setUnreadCount(recentContact.getUnreadCount());
            list.add(bean);
        }
        return list;
    }

    /** The app's beans of IM profiles: name, avatar and the user id their extension holds. */
    public static List<IMUserInfoBean> changeNimUserInfoToIMUserInfoBean(List<NimUserInfo> nimUserInfos) {
        List<IMUserInfoBean> beans = new ArrayList<>();
        // Unlike the contact mapper, this one throws NullPointerException on a null list, so
        // callers must pass a list.
        for (NimUserInfo info : nimUserInfos) {
            IMUserInfoBean bean = new IMUserInfoBean();
            bean.setName(info.getName());
            bean.setAvatar(info.getAvatar());
            // Gives null when either the extension map or the key is missing.
            Object userId = info.getExtensionMap() == null ? null : info.getExtensionMap().get(IMUserInfoBean.EXTENSION_MAP_USER_ID);
            // Example: a numeric extension value 1024 becomes "1024", and a missing one becomes an
            // empty string, never null.
            bean.setMiYueUserId(userId == null ? "" : String.valueOf(userId));
            beans.add(bean);
        }
        return beans;
    }
}
