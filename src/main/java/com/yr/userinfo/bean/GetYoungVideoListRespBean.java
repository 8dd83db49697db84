package com.yr.userinfo.bean;

/**
 * Reply of GET /v1/youngsters/video-lists: the youth-mode videos. Its fields are added with the screens that read them.
 */
public class GetYoungVideoListRespBean {

    /**
     * One entry of the list.
     */
    public static class VideoList {
    }
}
