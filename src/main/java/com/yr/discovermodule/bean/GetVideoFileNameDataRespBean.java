/*
 * Read-only: video has a getter and no setter.
 */
package com.yr.discovermodule.bean;

/**
 * Reply data of a video upload: the stored video name to publish with.
 */
public class GetVideoFileNameDataRespBean {
    private String video;

    public String getVideo() {
        return video;
    }
}
