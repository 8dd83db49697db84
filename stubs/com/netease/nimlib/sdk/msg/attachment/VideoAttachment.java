/*
 * Stand-in for the NetEase IM SDK (com.netease.nimlib:basesdk and :chatroom), a server-backed
 * service that cannot be had here; the in-process store com.netease.nimlib.ImStore plays the
 * server.
 * The attachment of a video message: the file plus its length and size.
 */
package com.netease.nimlib.sdk.msg.attachment;

/**
 * Width and height can be set but, unlike in the SDK, not read back.
 */
public class VideoAttachment extends FileAttachment {

    protected long duration;
    protected int width;
    protected int height;

    /**
     * The length in milliseconds.
     */
    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
