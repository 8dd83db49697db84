/*
 * Describes one user in a live room's online list: identity (uid, nickname, name, avatar), badge
 * images, guardian name, grade and guardian level, and manager and mute flags. Every field has a
 * plain getter and setter with no checks, so values are stored exactly as given.
 */
package com.yr.agora.bean;

public class LiveRoomOnlineUserBean {

    /**
     * uid is an int here, while LiveRoomUserInfo keeps uid as a String, so matching the two needs
     * a conversion.
     */
    private int uid;
    /**
     * nickname and name are distinct fields; setting one leaves the other untouched.
     */
    private String nickname;
    private String name;
    private String guardian_name;
    private String icon;
    /**
     * is_manager and is_muted are int codes rather than booleans; an unset value reads as 0.
     */
    private int is_manager;
    private int is_muted;

    private String avatar;

    private String fans_icon;
    private int user_grade;
    private int user_guardian;

    public String getAvatar() {
        return avatar;
    }

    public String getFans_icon() {
        return fans_icon;
    }

    public String getGuardian_name() {
        return guardian_name;
    }

    public String getIcon() {
        return icon;
    }

    public int getIs_manager() {
        return is_manager;
    }

    public int getIs_muted() {
        return is_muted;
    }

    public String getName() {
        return name;
    }

    public String getNickname() {
        return nickname;
    }

    public int getUid() {
        return uid;
    }

    public int getUser_grade() {
        return user_grade;
    }

    public int getUser_guardian() {
        return user_guardian;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setFans_icon(String fans_icon) {
        this.fans_icon = fans_icon;
    }

    public void setGuardian_name(String guardian_name) {
        this.guardian_name = guardian_name;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public void setIs_manager(int is_manager) {
        this.is_manager = is_manager;
    }

    public void setIs_muted(int is_muted) {
        this.is_muted = is_muted;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUser_grade(int user_grade) {
        this.user_grade = user_grade;
    }

    public void setUser_guardian(int user_guardian) {
        this.user_guardian = user_guardian;
    }
}
