/*
 * Stand-in for the Agora video capture framework (io.agora.capture): a frame's size and texture
 * format, kept as set.
 */
package io.agora.capture.video.camera;

public class VideoCaptureFormat {
    private int width;
    private int height;
    private int texFormat;

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setTexFormat(int texFormat) {
        this.texFormat = texFormat;
    }
}
