/*
 * Wraps the notice switches under rice; getRice returns null when never set.
 */
package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/init/index: the Mizu membership notice settings. Its fields are added with the screens that read them.
 */
public class RiceInfo {
    private MiZuNoticeDataBean rice;

    public MiZuNoticeDataBean getRice() {
        return rice;
    }
}
