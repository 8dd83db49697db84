/*
 * Carries one call's details between screens as a Serializable object. The fields are read-only
 * except the callee's user id and IM account, which the calling side sets itself. Ints serve as
 * flags and statuses; strings hold links, texts and ids.
 */
package com.yr.messagecenter.bean;

import java.io.Serializable;

/**
 * The call an incoming-call screen shows, handed over as the Serializable extra
 * "receive_call_info_data".
 */
public class AgoraCallInfoData implements Serializable {
    /**
     * No serialVersionUID is declared, so Java computes one from the class's fields and methods,
     * and any change to them alters it.
     */
    private String agora_url;
    private int answer_one_minute;
    private String avatar;
    private int call_bg_status;
    /**
     * call_id and room_id are strings, so a missing one is null rather than 0.
     */
    private String call_id;
    private String call_images;
    private String call_video;
    private int camera_status;
    private String camera_time_text;
    private String fans;
    private int follow_status;
    /**
     * This and is_recharge are int flags with no meaning given here; when unset they read as 0.
     */
    private int isFistCalls;
    private int is_recharge;
    private String nickname;
    private String price_text;
    private String room_id;
    /**
     * The only int id, and together with yunxin_accid the only field that can change after the
     * object is built.
     */
    private int user_id;
    private String yunxin_accid;

    public String getAgora_url() {
        return agora_url;
    }

    public int getAnswer_one_minute() {
        return answer_one_minute;
    }

    public String getAvatar() {
        return avatar;
    }

    public int getCall_bg_status() {
        return call_bg_status;
    }

    public String getCall_id() {
        return call_id;
    }

    public String getCall_images() {
        return call_images;
    }

    public String getCall_video() {
        return call_video;
    }

    public int getCamera_status() {
        return camera_status;
    }

    public String getCamera_time_text() {
        return camera_time_text;
    }

    public String getFans() {
        return fans;
    }

    public int getFollow_status() {
        return follow_status;
    }

    public int getIsFistCalls() {
        return isFistCalls;
    }

    public int getIs_recharge() {
        return is_recharge;
    }

    public String getNickname() {
        return nickname;
    }

    public String getPrice_text() {
        return price_text;
    }

    public String getRoom_id() {
        return room_id;
    }

    public int getUser_id() {
        return user_id;
    }

    public String getYunxin_accid() {
        return yunxin_accid;
    }
    // The caller's screen fills in the callee before the server's reply.
    public void setUser_id(int user_id) {
        this.user_id = user_id;
    }

    /**
     * Set alongside setUser_id so that both describe the same user; neither setter checks the
     * other.
     */
    public void setYunxin_accid(String yunxin_accid) {
        this.yunxin_accid = yunxin_accid;
    }
}
