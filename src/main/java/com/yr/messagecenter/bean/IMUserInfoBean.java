/*
 * Gathers one chat user's display data in a mutable bean: avatar, name, grade, user ID, roles, VIP
 * level, sex, and the chat tag, chat frame and @-target beans. It also defines the string keys for
 * chat extension fields and for custom message value types. Nothing in this class reads those
 * constants. Each instance field stands alone and is set and read only through its own accessor
 * pair.
 */
package com.yr.messagecenter.bean;

import com.yr.usermanager.model.ATUserInfoBean;
import com.yr.usermanager.model.ChatFrameBean;
import com.yr.usermanager.model.ChatTagBean;

public class IMUserInfoBean {

    /**
     * 位置  上  下 ：   top   bottom
     */
    public static final String CHAT_VALUE_TOP = "top";
    public static final String CHAT_VALUE_BOTTOM = "bottom";
    /**
     * 位置  左右  ： left  right
     */
    public static final String CHAT_VALUE_LEFT = "left";
    public static final String CHAT_VALUE_RIGHT = "right";

    /**
     * 自 定 义 消 息 的 类 型 头
     */
    public static final String CHAT_VALUE_IMAGE = "image";
    /**
     * CHAT_VALUE_MEDAL_MZ_LEVEL and EXTENSION_MAP_MZ_LEVEL share the value mz_level, so if both
     * are used as keys in one map they address the same entry.
     */
    public static final String CHAT_VALUE_MEDAL_MZ_LEVEL = "mz_level";
    public static final String CHAT_VALUE_MEDAL_GUARDIAN = "user_guardian";
    public static final String CHAT_VALUE_MEDAL_ICON = "medal_icon";
    public static final String CHAT_VALUE_MEDAL_VIP_STATUS = "vip_status";
    public static final String CHAT_VALUE_MEDAL_GUARD_SHORT_NAME = "guard_short_name";
    public static final String CHAT_VALUE_MEDAL_MANAGER_STATUS = "manager_status";

    /**
     * 身 份 标 识
     */
    public static final String CHAT_EXTENSION_USER_ROLES = "user_roles_status";
    /**
     * 头 像
     */
    public static final String CHAT_EXTENSION_USER_AVATAR = "user_avatar";
    /**
     * 聊 天 消 息 扩 展：用 户 档 次
     */
    public static final String CHAT_EXTENSION_USER_GRADE = "user_grade";
    /**
     * 用 户 ID
     */
    public static final String CHAT_EXTENSION_USER_ID = "user_id";
    /**
     * 用 户 昵 称
     */
    public static final String CHAT_EXTENSION_USER_NICKNAME = "user_nickname";


    public static final String CHAT_EXTENSION_CHAT_TAG = "user_chat_tag";

    /**
     * EXTENSION_MAP_USER_ID has the same value as CHAT_EXTENSION_USER_ID (user_id), so putting
     * both into one map overwrites one value with the other.
     */
    public static final String EXTENSION_MAP_USER_ID = "user_id";

    public static final String EXTENSION_MAP_MZ_LEVEL = "mz_level";

    public static final String CHAT_EXTENSION_USER_CHAT_FRAME = "user_chat_frame";

    /**
     * 被 @ 用 户 信 息
     */
    public static final String CHAT_EXTENSION_AT_USER_INFO = "by_at_user_info";


    private String avatar;

    /**
     * Below, grade, user ID and roles are held as Strings, while VIP level and sex are ints, so
     * callers filling this bean from numeric sources must convert the first three.
     */
    private String name;
    /**
     * 米世级别
     */
    private String miYuUserGrade;
    /**
     * 米世用户ID
     */
    private String miYueUserId;
    /**
     * 身份标识
     */
    private String miYueUserRoles;
    /**
     * 米世VIP
     */
    private int miYueVipLevel;
    /**
     * 性别
     */
    private int sex;


    /**
     * The three bean references stay null until their setters run, so readers of
     * getmATUserInfoBean, getmChatTagBean and getmChatFrame must handle null.
     */
    private ATUserInfoBean mATUserInfoBean;

    private ChatTagBean mChatTagBean;


    /**
     * 用户聊天框
     */
    private ChatFrameBean mChatFrame;

    public String getAvatar() {
        return avatar;
    }


    public String getMiYuUserGrade() {
        return miYuUserGrade;
    }

    public String getMiYueUserId() {
        return miYueUserId;
    }

    public String getMiYueUserRoles() {
        return miYueUserRoles;
    }

    public int getMiYueVipLevel() {
        return miYueVipLevel;
    }


    public String getName() {
        return name;
    }

    public int getSex() {
        return sex;
    }

    /**
     * getmChatTagBean, like the other m-prefixed accessors, returns the stored reference itself,
     * so changes made to the returned bean are seen by every holder of this IMUserInfoBean.
     */
    public ChatTagBean getmChatTagBean() {
        return mChatTagBean;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMiYuUserGrade(String miYuUserGrade) {
        this.miYuUserGrade = miYuUserGrade;
    }

    public void setMiYueUserId(String miYueUserId) {
        this.miYueUserId = miYueUserId;
    }

    public void setMiYueUserRoles(String miYueUserRoles) {
        this.miYueUserRoles = miYueUserRoles;
    }

    public void setMiYueVipLevel(int miYueVipLevel) {
        this.miYueVipLevel = miYueVipLevel;
    }


    public void setName(String name) {
        this.name = name;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public ChatFrameBean getmChatFrame() {
        return mChatFrame;
    }

    public void setmChatFrame(ChatFrameBean mChatFrame) {
        this.mChatFrame = mChatFrame;
    }


    public ATUserInfoBean getmATUserInfoBean() {
        return mATUserInfoBean;
    }

    public void setmATUserInfoBean(ATUserInfoBean mATUserInfoBean) {
        this.mATUserInfoBean = mATUserInfoBean;
    }

    public void setmChatTagBean(ChatTagBean mChatTagBean) {
        this.mChatTagBean = mChatTagBean;
    }
}
