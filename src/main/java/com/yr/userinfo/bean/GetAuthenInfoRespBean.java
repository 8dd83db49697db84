/*
 * Holds the read-only certification overview. It has the overall goddess, real-name and join
 * states, then four reviewed items: call image, call video, goddess auth image and goddess auth
 * video. Each item is a status int paired with a remark string. The class leaves every status
 * value uninterpreted; an unset status reads 0 and an unset remark reads null.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/goddess-auth-info: the goddess certification state. Its fields are added with the screens that read them.
 */
public class GetAuthenInfoRespBean {
    private int goddess_status;
    private int realname_status;
    private int join_status;
    /**
     * From here on, each *_status field is followed by its *_remark, so the two are read together
     * for one item.
     */
    private int call_image_status;
    private String call_image_remark;
    private int call_video_status;
    private String call_video_remark;
    private int goddess_auth_image_status;
    private String goddess_auth_image_remark;
    private int goddess_auth_video_status;
    private String goddess_auth_video_remark;

    public int getGoddess_status() {
        return goddess_status;
    }

    public int getRealname_status() {
        return realname_status;
    }

    public int getJoin_status() {
        return join_status;
    }

    public int getCall_image_status() {
        return call_image_status;
    }

    public String getCall_image_remark() {
        return call_image_remark;
    }

    public int getCall_video_status() {
        return call_video_status;
    }

    public String getCall_video_remark() {
        return call_video_remark;
    }

    public int getGoddess_auth_image_status() {
        return goddess_auth_image_status;
    }

    public String getGoddess_auth_image_remark() {
        return goddess_auth_image_remark;
    }

    public int getGoddess_auth_video_status() {
        return goddess_auth_video_status;
    }

    public String getGoddess_auth_video_remark() {
        return goddess_auth_video_remark;
    }
}
