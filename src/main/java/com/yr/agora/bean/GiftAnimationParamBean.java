/*
 * Carries the parameters for one gift or entrance animation: text, names, image and animation
 * URLs, sender details and display timing. It extends BaseGiftBean and implements that class's
 * getTheX and setTheX accessors by mapping them onto its own fields, so gift id, send size, stay
 * time and user id are read through the base-class contract. Fields are filled either by the
 * ten-argument constructor or by setters, and none are validated.
 */
package com.yr.agora.bean;

public class GiftAnimationParamBean extends BaseGiftBean{

    private String topContent;
    private String toname;
    private int number;
    private String tip;
    private String imgUrl;
    //礼物动画
    private String sVagUrl;
    private String lucky_get;
    private String fromImages;
    /**
     * Returned by getTheGiftStay and set both by setTheGiftStay and by the constructor.
     */
    private long giftStayTime;
    private int userGrade;
    private String userAvatar;
    private String userName;
    private int msgType;

    //入场效果
    private int enter_type;
    private String images_bg;  //背景图片


    private int giftId;
    private int giftImg;
    private String giftName;
    /**
     * Defaults to 1, so a bean that never has setTheSendGiftSize called reports a send size of
     * one.
     */
    private int giftSendSize = 1;
    private int userId;
    /**
     * Held as an int here, while LiveItemBean.FansDataEntity keeps user_guardian as a String.
     */
    private int user_guardian;

    /**
     * Base-class accessor backed by giftId; getGiftName and setGiftName handle the name
     * separately.
     */
    @Override
    public int getTheGiftId() {
        return giftId;
    }

    @Override
    public void setTheGiftId(int GiftId) {
        giftId = GiftId;
    }

    @Override
    public int getTheSendGiftSize() {
        return giftSendSize;
    }

    @Override
    public void setTheSendGiftSize(int sendSize) {
        giftSendSize = sendSize;
    }

    @Override
    public long getTheGiftStay() {
        return giftStayTime;
    }

    @Override
    public void setTheGiftStay(long stayTime) {
        giftStayTime = stayTime;
    }

    @Override
    public int getTheUserId() {
        return userId;
    }

    @Override
    public void setTheUserId(int id) {
        userId = id;
    }

    public String getGiftName() {
        return giftName;
    }

    public void setGiftName(String giftName) {
        this.giftName = giftName;
    }

    /**
     * The no-argument constructor leaves every field at its default, with giftSendSize still 1.
     */
    public GiftAnimationParamBean() {
    }

    /**
     * Sets the ten display fields only. giftId, userId, userName, userAvatar, userGrade,
     * enter_type, images_bg, giftName and user_guardian keep their defaults, and giftSendSize
     * stays 1, so callers set those afterwards. Example: passing msgType 2 and giftStayTime 3000
     * gives getTheGiftStay() 3000 and getTheSendGiftSize() 1.
     */
    public GiftAnimationParamBean(String topContent, String toname, int number,
                                  String tip, String imgUrl, String sVagUrl,
                                  String lucky_get,String fromImages, int msgType,
                                  long giftStayTime){
        this.topContent = topContent;
        this.toname = toname;
        this.number = number;
        this.tip = tip;
        this.imgUrl = imgUrl;
        this.sVagUrl = sVagUrl;
        this.lucky_get = lucky_get;
        this.fromImages = fromImages;
        this.giftStayTime = giftStayTime;
        this.msgType = msgType;
    }



    public void setTopContent(String topContent){
        this.topContent = topContent;
    }

    public String getTopContent(){
        return this.topContent;
    }

    public void setToname(String toname){
        this.toname = toname;
    }

    public String getToname(){
        return this.toname;
    }

    public void setNumber(int number){
        this.number = number;
    }

    public int getNumber(){
        return this.number;
    }

    public void setTip(String tip){
        this.tip = tip;
    }

    public String getTip(){
        return this.tip;
    }

    public void setImgUrl(String imgUrl){
        this.imgUrl = imgUrl;
    }

    public String getImgUrl(){
        return this.imgUrl;
    }


    /**
     * The accessor names keep the field's lower-case s, as setsVagUrl and getsVagUrl.
     */
    public void setsVagUrl(String sVagUrl){
        this.sVagUrl = sVagUrl;
    }

    public String getsVagUrl(){
        return this.sVagUrl;
    }

    public String getLucky_get() {
        return lucky_get;
    }

    public void setLucky_get(String lucky_get) {
        this.lucky_get = lucky_get;
    }

    public String getFromImages(){
        return this.fromImages;
    }

    public void setFromImages(String fromImages){
        this.fromImages = fromImages;
    }

    public int getMsgType() {
        return msgType;
    }

    public void setMsgType(int msgType) {
        this.msgType = msgType;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public void setUser_guardian(int user_guardian) {
        this.user_guardian = user_guardian;
    }

    public String getImages_bg() {
        return images_bg;
    }

    public void setImages_bg(String images_bg) {
        this.images_bg = images_bg;
    }

    public int getEnter_type() {
        return enter_type;
    }

    public void setEnter_type(int enter_type) {
        this.enter_type = enter_type;
    }

    public String getUserAvatar() {
        return userAvatar;
    }

    public void setUserAvatar(String userAvatar) {
        this.userAvatar = userAvatar;
    }

    public int getUserGrade() {
        return userGrade;
    }

    public void setUserGrade(int userGrade) {
        this.userGrade = userGrade;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

}
