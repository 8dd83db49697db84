/*
 * A mutable snapshot of the logged-in user. Gson writes and reads it by field name, so each
 * field's name is its stored JSON key, and the setters change single values on the object. The
 * nested chat_frame is stored inside the same JSON.
 */
package com.yr.usermanager.model;

import com.yr.user.type.Gender;
import com.yr.user.type.PerfectInfoStatus;

/**
 * The logged-in user as UserSession keeps it (Gson JSON in preferences). Also read from the IM
 * level-update notification, which carries anchor_grade and user_grade.
 */
public class UserInfo {

    /**
     * Renaming any field changes its JSON key, so a session saved before the rename loses that
     * value on the next read.
     */
    private String userId;
    /**
     * authorization and accessToken are separate strings, each with its own setter; neither is
     * derived from the other.
     */
    private String authorization;
    private String accessToken;
    private String phoneNumber;
    /**
     * Gson builds the object through the no-argument constructor, so this initializer runs first,
     * and a stored JSON without loginGender keeps UnSelect instead of null.
     */
    private Gender loginGender = Gender.UnSelect;
    /**
     * Has no initializer, so it stays null until set or read from JSON; callers must handle null.
     */
    private PerfectInfoStatus perfectInfoStatus;
    private boolean goddess;
    private boolean miZuVip;
    /**
     * getIsRecharge and checkIsRecharge both return this field.
     */
    private boolean isRecharge;
    private boolean isVip;
    /**
     * Read only through checkIsVipRecharge.
     */
    private boolean isVipRecharge;
    private boolean liveGoddess;
    private boolean isyoungsters;
    private boolean isshowspeaker;
    private boolean rice_day_gift;
    private int isFistCalls;
    /**
     * A plain int that is 0 until set and is replaced whole by setBalance.
     */
    private int balance;
    private String avatar;
    private String nickname;
    private String yunxinAccid;
    private String yunxinToken;
    /**
     * Kept as strings with snake_case names because the level-update notification uses these keys.
     * Renaming them stops that notification and previously saved sessions from filling them.
     */
    private String anchor_grade;
    private String user_grade;
    private String user_medal;
    private int mz_level;
    private int gentry_status;
    private int player_status;
    private int video_status;
    private int audio_status;
    /**
     * Nested frame data saved inside the same JSON; null until a frame is set.
     */
    private ChatFrameBean chat_frame;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getAuthorization() {
        return authorization;
    }

    public void setAuthorization(String authorization) {
        this.authorization = authorization;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public Gender getLoginGender() {
        return loginGender;
    }

    public void setLoginGender(Gender loginGender) {
        this.loginGender = loginGender;
    }

    public PerfectInfoStatus getPerfectInfoStatus() {
        return perfectInfoStatus;
    }

    public void setPerfectInfoStatus(PerfectInfoStatus perfectInfoStatus) {
        this.perfectInfoStatus = perfectInfoStatus;
    }

    public boolean isGoddess() {
        return goddess;
    }

    public void setGoddess(boolean goddess) {
        this.goddess = goddess;
    }

    public boolean isMiZuVip() {
        return miZuVip;
    }

    public void setMiZuVip(boolean miZuVip) {
        this.miZuVip = miZuVip;
    }

    public boolean getIsRecharge() {
        return isRecharge;
    }

    public void setIsRecharge(boolean isRecharge) {
        this.isRecharge = isRecharge;
    }

    public boolean getIsVip() {
        return isVip;
    }

    public void setIsVip(boolean isVip) {
        this.isVip = isVip;
    }

    public void setIsVipRecharge(boolean isVipRecharge) {
        this.isVipRecharge = isVipRecharge;
    }

    public boolean isLiveGoddess() {
        return liveGoddess;
    }

    public void setLiveGoddess(boolean liveGoddess) {
        this.liveGoddess = liveGoddess;
    }

    public boolean isIsyoungsters() {
        return isyoungsters;
    }

    public void setIsyoungsters(boolean isyoungsters) {
        this.isyoungsters = isyoungsters;
    }

    public boolean isIsshowspeaker() {
        return isshowspeaker;
    }

    public void setIsshowspeaker(boolean isshowspeaker) {
        this.isshowspeaker = isshowspeaker;
    }

    public boolean isRice_day_gift() {
        return rice_day_gift;
    }

    public void setRice_day_gift(boolean rice_day_gift) {
        this.rice_day_gift = rice_day_gift;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public void setIsFistCalls(int isFistCalls) {
        this.isFistCalls = isFistCalls;
    }

    public int getBalance() {
        return balance;
    }

    public void setBalance(int balance) {
        this.balance = balance;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getYunxinAccid() {
        return yunxinAccid;
    }

    public void setYunxinAccid(String yunxinAccid) {
        this.yunxinAccid = yunxinAccid;
    }

    public String getYunxinToken() {
        return yunxinToken;
    }

    public void setYunxinToken(String yunxinToken) {
        this.yunxinToken = yunxinToken;
    }

    public String getAnchor_grade() {
        return anchor_grade;
    }

    public void setAnchor_grade(String anchor_grade) {
        this.anchor_grade = anchor_grade;
    }

    public String getUser_grade() {
        return user_grade;
    }

    public void setUser_grade(String user_grade) {
        this.user_grade = user_grade;
    }

    public String getUser_medal() {
        return user_medal;
    }

    public void setUser_medal(String user_medal) {
        this.user_medal = user_medal;
    }

    public int getMz_level() {
        return mz_level;
    }

    public void setMz_level(int mz_level) {
        this.mz_level = mz_level;
    }

    public int getGentry_status() {
        return gentry_status;
    }

    public void setGentry_status(int gentry_status) {
        this.gentry_status = gentry_status;
    }

    public int getPlayer_status() {
        return player_status;
    }

    public void setPlayer_status(int player_status) {
        this.player_status = player_status;
    }

    public int getVideo_status() {
        return video_status;
    }

    public void setVideo_status(int video_status) {
        this.video_status = video_status;
    }

    public int getAudio_status() {
        return audio_status;
    }

    public void setAudio_status(int audio_status) {
        this.audio_status = audio_status;
    }

    public ChatFrameBean getChat_frame() {
        return chat_frame;
    }

    public void setChat_frame(ChatFrameBean chat_frame) {
        this.chat_frame = chat_frame;
    }

    /**
     * Returns the same field as getIsRecharge.
     */
    public boolean checkIsRecharge() {
        return isRecharge;
    }

    public boolean checkIsVipRecharge() {
        return isVipRecharge;
    }

    /**
     * Returns the same field as getIsVip.
     */
    public boolean checkIsVip() {
        return isVip;
    }
}
