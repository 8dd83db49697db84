/*
 * Carries the one video string that an upload reply returns; it is null when never set.
 */
package com.yr.userinfo.bean;

/**
 * Reply of POST /v1/upload/dynamic-video: an uploaded video. Its fields are added with the screens that read them.
 */
public class GetVideoFileNameFromAuthRespBean {
    private String video;

    public String getVideo() {
        return video;
    }
}
