/*
 * Carries a single goddess_status int. Its values are not interpreted here, and an unset field
 * reads 0.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/user/goddess-live-auth-res: the live certification state. Its fields are added with the screens that read them.
 */
public class GetAuthLiveInfoRespBean {
    private int goddess_status;

    public int getGoddess_status() {
        return goddess_status;
    }
}
