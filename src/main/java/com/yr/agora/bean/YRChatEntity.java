/*
 * Mutable chat row built through setters, one per message. type picks the kind of line, and the
 * other fields are set only as that line needs them, so any of them may be left null. Sender
 * fields name who spoke, the receive and pk fields name other users involved, and gift_name labels
 * a gift. The frame, tag and at-user objects come from the user manager module, so their shape is
 * defined there.
 */
package com.yr.agora.bean;

/**
 * One line of the room's chat list: who said it, to whom, what, and its kind (0 chat, 1 system notice, 2 game, 4-10 gift, follow and PK notices).
 */
public class YRChatEntity {
    private int type;
    /**
     * The sender's id as a string; senderName is kept apart so the line can show a name without
     * looking the id up.
     */
    private String accountId;
    private String senderName;
    private String content;
    /**
     * Grade as a string, unlike the int grades in other beans, so it must be parsed before any
     * numeric comparison.
     */
    private String user_grade;
    private String user_roles;
    /**
     * Fully qualified types from the user manager module; each stays null on lines that never call
     * its setter.
     */
    private com.yr.usermanager.model.ChatFrameBean chat_frame;
    private com.yr.usermanager.model.ChatTagBean chat_tag;
    private com.yr.usermanager.model.ATUserInfoBean at_userInfo_bean;
    private String gift_name;
    /**
     * receiveId and receiveName name a second user on the line, kept as a pair like accountId and
     * senderName.
     */
    private String receiveId;
    private String receiveName;
    /**
     * pkUserId and pkUserName name the other side of a PK, again as a string id and a display
     * name.
     */
    private String pkUserId;
    private String pkUserName;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getAccountId() {
        return accountId;
    }

    public void setAccountId(String accountId) {
        this.accountId = accountId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }

    public String getUser_roles() {
        return user_roles;
    }

    public void setUser_roles(String user_roles) {
        this.user_roles = user_roles;
    }

    public com.yr.usermanager.model.ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public void setChat_frame(com.yr.usermanager.model.ChatFrameBean chat_frame) {
        this.chat_frame = chat_frame;
    }

    public com.yr.usermanager.model.ChatTagBean getChat_tag() {
        return chat_tag;
    }

    public void setChat_tag(com.yr.usermanager.model.ChatTagBean chat_tag) {
        this.chat_tag = chat_tag;
    }

    public com.yr.usermanager.model.ATUserInfoBean getAt_userInfo_bean() {
        return at_userInfo_bean;
    }

    public void setAt_userInfo_bean(com.yr.usermanager.model.ATUserInfoBean at_userInfo_bean) {
        this.at_userInfo_bean = at_userInfo_bean;
    }

    public String getGift_name() {
        return gift_name;
    }

    public void setGift_name(String gift_name) {
        this.gift_name = gift_name;
    }

    public String getReceiveId() {
        return receiveId;
    }

    public void setReceiveId(String receiveId) {
        this.receiveId = receiveId;
    }

    public String getReceiveName() {
        return receiveName;
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
    }

    public String getPkUserId() {
        return pkUserId;
    }

    public void setPkUserId(String pkUserId) {
        this.pkUserId = pkUserId;
    }

    public String getPkUserName() {
        return pkUserName;
    }

    public void setPkUserName(String pkUserName) {
        this.pkUserName = pkUserName;
    }
}
