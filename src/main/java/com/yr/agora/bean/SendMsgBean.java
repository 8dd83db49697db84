/*
 * Mutable holder filled field by field through setters, with every field starting null. userId and
 * userName name the addressed user, and trumpetBean holds the chosen TrumpetBean, staying null
 * when none was set.
 */
package com.yr.agora.bean;

/**
 * A chat line typed in the room: the text, the user it is addressed to and the trumpet used.
 */
public class SendMsgBean {
    private String sendMsg;
    private TrumpetBean trumpetBean;
    private String userId;
    private String userName;

    public String getSendMsg() {
        return sendMsg;
    }

    public void setSendMsg(String sendMsg) {
        this.sendMsg = sendMsg;
    }

    public TrumpetBean getTrumpetBean() {
        return trumpetBean;
    }

    public void setTrumpetBean(TrumpetBean trumpetBean) {
        this.trumpetBean = trumpetBean;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
