/*
 * Mutable holder that gives the player a movie's title and path through IVideoInfo. Both stay null
 * until their setters are called, and the getters return exactly what was set.
 */
package com.yr.privatemodule.bean;

import com.yr.player.bean.IVideoInfo;

/**
 * What the player needs to play one movie.
 */
public class VideoDetailInfo implements IVideoInfo {
    private String title;
    private String videoPath;

    @Override
    public String getVideoTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Override
    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }
}
