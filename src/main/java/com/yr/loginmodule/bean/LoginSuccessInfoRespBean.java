/*
 * Read-only holder of the login answer. The getters return the fields unchanged, and nothing in
 * the class sets them.
 */
package com.yr.loginmodule.bean;

/**
 * Data of every login endpoint: the session tokens, the IM account and the user's flags. Flags are
 * ints where only 1 means true; user_roles 3 is a goddess; perfect_info_status 1 means the profile
 * (gender) is complete.
 */
public class LoginSuccessInfoRespBean {

    /**
     * The two token strings are kept apart. Any String field the answer leaves out stays null, so
     * callers check it before use.
     */
    private String access_token;
    private String authorization;
    private String mobile;
    private String user_id;
    /**
     * The IM account and its token come in the same answer, and nothing here checks that both are
     * present.
     */
    private String yunxin_accid;
    private String yunxin_token;
    private String nickname;
    private String avatar;
    /**
     * These flags are plain ints. A flag that is never filled stays 0, which the class rule reads
     * as false.
     */
    private int is_vip;
    private int is_vip_recharge;
    private int is_recharge;
    private int perfect_info_status;
    private int gender;
    /**
     * Compared by value. The class comment names 3, and the code gives no other value a meaning.
     */
    private int user_roles;
    /**
     * An int flag named as it stands; it reads 0 when unset, like the other ints.
     */
    private int isFistCalls;

    public String getAccess_token() {
        return access_token;
    }

    public String getAuthorization() {
        return authorization;
    }

    public String getMobile() {
        return mobile;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }

    public String getYunxin_token() {
        return yunxin_token;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getIs_vip() {
        return is_vip;
    }

    public int getIs_vip_recharge() {
        return is_vip_recharge;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public int getPerfect_info_status() {
        return perfect_info_status;
    }

    public int getGender() {
        return gender;
    }

    public int getUser_roles() {
        return user_roles;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }
}
