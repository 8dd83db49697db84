/*
 * Read-only reply describing an incoming call invitation: the inviter's avatar and nickname, a
 * system tip, and a background given as images or a video. With no setters, its values are only
 * those filled in when the reply is parsed.
 */
package com.yr.agora.bean;

/**
 * Reply of GET /v1/chat/invite-info: who invites to a call and how the invitation shows.
 */
public class GetToInviteInfoRespBean {
    private int call_bg_status;
    private String call_images;
    private String call_video;
    private String invite_avatar;
    private String invite_nickname;
    private String system_tips;
    private int type;

    public int getCall_bg_status() {
        return call_bg_status;
    }

    public String getCall_images() {
        return call_images;
    }

    public String getCall_video() {
        return call_video;
    }

    public String getInvite_avatar() {
        return invite_avatar;
    }

    public String getInvite_nickname() {
        return invite_nickname;
    }

    public String getSystem_tips() {
        return system_tips;
    }

    public int getType() {
        return type;
    }
}
