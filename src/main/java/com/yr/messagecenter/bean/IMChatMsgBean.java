/*
 * A mutable row model: every field has a setter, so a converter can fill it, and the message list
 * can replace rows by contactId and sort them by time.
 */
package com.yr.messagecenter.bean;

/**
 * One conversation of the message center: the other side's IM account, the latest message and
 * the unread count.
 */
public class IMChatMsgBean {

    private String contactId;
    private String content;
    /**
     * Read by new Date as milliseconds since the epoch, and the message list sorts rows on it with
     * larger values first.
     */
    private long time;
    /**
     * The list row caps the shown count at 99+ and hides it at 0.
     */
    private int unreadCount;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
