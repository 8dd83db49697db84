/*
 * Plain mutable holder for one wind-screen broadcast, with sender, receiver, gift, VIP and content
 * fields, a getter and a setter for each field, and no other logic.
 */
package com.yr.messagecenter.msgreceive.view.windview;

public class WindScreenDataBean {

    /**
     * WindScreenViewManager copies the sender's avatar frame from the room message into this
     * field.
     */
    private String avatar_frame;
    /**
     * Holds the broadcast text; for HTML toasts the manager stores the message markup unchanged.
     */
    private String content;
    /**
     * Filled from the room message's goddess status value, not from a separate user-role field.
     */
    private int userType;
    private String giftImageUrl;
    private String giftNum;
    private String receiverAvatarUrl;
    private String receiverId;
    private String receiverNickName;
    private String sendAvatarUrl;
    /**
     * Stored as a string; the manager converts the numeric user id by concatenating it with an
     * empty string.
     */
    private String senderId;
    private int user_guardian;
    /**
     * Filled from the room message's rice level.
     */
    private int vipLevel;
    private String vipLevelUrl;

    public String getAvatar_frame() {
        return avatar_frame;
    }

    public String getContent() {
        return content;
    }

    public String getGiftImageUrl() {
        return giftImageUrl;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getReceiverAvatarUrl() {
        return receiverAvatarUrl;
    }

    public String getReceiverId() {
        return receiverId;
    }

    public String getReceiverNickName() {
        return receiverNickName;
    }

    public String getSendAvatarUrl() {
        return sendAvatarUrl;
    }

    public String getSenderId() {
        return senderId;
    }

    public int getUserType() {
        return userType;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public int getVipLevel() {
        return vipLevel;
    }

    public String getVipLevelUrl() {
        return vipLevelUrl;
    }

    public void setAvatar_frame(String avatar_frame) {
        this.avatar_frame = avatar_frame;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setGiftImageUrl(String giftImageUrl) {
        this.giftImageUrl = giftImageUrl;
    }

    public void setGiftNum(String giftNum) {
        this.giftNum = giftNum;
    }

    public void setReceiverAvatarUrl(String receiverAvatarUrl) {
        this.receiverAvatarUrl = receiverAvatarUrl;
    }

    public void setReceiverId(String receiverId) {
        this.receiverId = receiverId;
    }

    public void setReceiverNickName(String receiverNickName) {
        this.receiverNickName = receiverNickName;
    }

    public void setSendAvatarUrl(String sendAvatarUrl) {
        this.sendAvatarUrl = sendAvatarUrl;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUser_guardian(int user_guardian) {
        this.user_guardian = user_guardian;
    }

    public void setVipLevel(int vipLevel) {
        this.vipLevel = vipLevel;
    }

    public void setVipLevelUrl(String vipLevelUrl) {
        this.vipLevelUrl = vipLevelUrl;
    }
}
