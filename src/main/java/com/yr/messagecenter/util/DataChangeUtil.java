package com.yr.messagecenter.util;

import com.netease.nimlib.sdk.msg.model.RecentContact;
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
            bean.setContactId(recentContact.getContactId());
            bean.setContent(recentContact.getContent());
            bean.setTime(recentContact.getTime());
            bean.setUnreadCount(recentContact.getUnreadCount());
            list.add(bean);
        }
        return list;
    }
}
