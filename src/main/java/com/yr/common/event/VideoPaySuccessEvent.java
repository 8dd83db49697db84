/*
 * The position is set once at construction and never changed afterwards.
 */
package com.yr.common.event;

/**
 * Posted after a paid video was bought; carries the list position of that video.
 */
public class VideoPaySuccessEvent {

    private int position;

    public VideoPaySuccessEvent(int position) {
        this.position = position;
    }
}
