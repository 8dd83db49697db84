/*
 * A read-only chat bubble frame filled from JSON. The status and the four inset ints default to 0
 * when their keys are absent.
 */
package com.yr.usermanager.model;

/**
 * Chat bubble frame: image and its stretch insets; status 1 means in use.
 */
public class ChatFrameBean {

    private String image;
    /**
     * A missing key leaves 0 here, which is not the in-use value 1.
     */
    private int status;
    private int left;
    private int top;
    private int right;
    private int bottom;

    public String getImage() {
        return image;
    }

    public int getStatus() {
        return status;
    }

    public int getLeft() {
        return left;
    }

    public int getTop() {
        return top;
    }

    public int getRight() {
        return right;
    }

    public int getBottom() {
        return bottom;
    }
}
